/*
 * Pans the view while the configured mouse button's state is at least 2. Each mouse move shifts
 * the transform's center by the movement in plane units, marks the view dirty, and moves the
 * already painted image by the same pixel offset, so the old picture follows the mouse while the
 * painter repaints rows. A Moved event reports each shift.
 */
package prirora.applet.mathematics.zinc.gadgets;

import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.mathematics.zinc.events.NitrogenEventZincMove;

public class ZincGadgetMove extends ZincGadget
{

	/**
	 * Mouse button index compared against the input status; AppletZinc sets the middle button.
	 */
	public int button;

	public ZincGadgetMove(IZincCanvas zincCanvas)
	{
		super(zincCanvas);
	}

	@Override
	public void doInput()
	{
		if (zincCanvas.getInputStatus().getMouseButtons().getState(button) >= 2) {

			int dmx = zincCanvas.getInputStatus().getMouseX() - zincCanvas.getInputStatus().getMouseXPrevious();
			int dmy = zincCanvas.getInputStatus().getMouseY() - zincCanvas.getInputStatus().getMouseYPrevious();
			if (dmx != 0 || dmy != 0) {

				// The picture is copied out first so that drawing it back at an offset reads from
				// the copy.
				zincCanvas.getBufferWorking().getGraphics().drawImage(zincCanvas.getBufferMathematical().getBuffer(), 0, 0, null);

				// Example: a drag of 50 px right with pixelsPerX 100 lowers centerCoordX by 0.5,
				// so the content moves with the mouse; since centerCoordY is stored negated,
				// subtracting dmy likewise makes the content follow vertically.
				zincCanvas.getTransform().centerCoordX -= dmx / zincCanvas.getTransform().pixelsPerX;
				zincCanvas.getTransform().centerCoordY -= dmy / zincCanvas.getTransform().pixelsPerY;

				zincCanvas.dirty();

				zincCanvas.getBufferMathematical().getGraphics().drawImage(zincCanvas.getBufferWorking().getBuffer(), dmx, dmy, null);
				zincCanvas.getEventManager().post(new NitrogenEventZincMove.Moved(dmx, dmy));

			}

		}
	}

}
