/*
 * Pans the view by dragging. While the chosen button's state is at least 2 and the mouse has moved
 * since the previous tick, it moves the transform centre by that movement in coordinate units and
 * shifts the current image by the same pixels as a preview. It then marks the canvas dirty and
 * posts a Moved event.
 */
package prirora.applet.mathematics.zinc.v1_0.gadgets;

import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZincMove;

public class ZincGadgetMove extends ZincGadget {

	/**
	 * Nothing here assigns this field, so it stays 0 unless it is set from outside.
	 */
	public int button;

	public ZincGadgetMove(IZincCanvas zincCanvas) {
		super(zincCanvas);
	}

	@Override
	public void doInput() {
		if (zincCanvas.getInputStatus().getMouseButtons().getState(button) >= 2) {
			int dmx = zincCanvas.getInputStatus().getMouseX() - zincCanvas.getInputStatus().getMouseXPrevious();
			int dmy = zincCanvas.getInputStatus().getMouseY() - zincCanvas.getInputStatus().getMouseYPrevious();

			if (dmx != 0 || dmy != 0) {
				zincCanvas.getBufferWorking().getGraphics().drawImage(
					zincCanvas.getBufferMathematical().getBuffer(),
					0, 0,
					null);

				// Dragging 50 pixels right at 100 pixels per unit lowers the centre by 0.5, so the
				// content follows the mouse. The same holds for Y because of its flipped centre.
				zincCanvas.getTransform().centerCoordX -= dmx / zincCanvas.getTransform().pixelsPerX;
				zincCanvas.getTransform().centerCoordY -= dmy / zincCanvas.getTransform().pixelsPerY;
				zincCanvas.dirty();

				zincCanvas.getBufferMathematical().getGraphics().drawImage(
					zincCanvas.getBufferWorking().getBuffer(),
					dmx, dmy,
					null);

				zincCanvas.getEventManager().post(new NitrogenEventZincMove.Moved(dmx, dmy));
			}
		}
	}

}
