/*
 * Zooms and mirrors the view by editing the shared ZincTransform on each input tick. A wheel
 * change rescales both axes around the mouse, where holding Ctrl keeps the horizontal scale and
 * holding Shift keeps the vertical one. It then stretches the old mathematical image as an instant
 * preview. Z and X negate the horizontal and vertical scale.
 */
package prirora.applet.mathematics.zinc.gadgets;

import java.awt.event.KeyEvent;

import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.mathematics.zinc.core.ZincTransform;
import prirora.applet.nitrogen.modules.input.ModuleInputStatus;

public class ZincGadgetZoom extends ZincGadget {

	public double wheelRate;
	{
		wheelRate = 1.1;
	}

	public ZincGadgetZoom(IZincCanvas zincCanvas) {
		super(zincCanvas);
	}

	@Override
	public void doInput() {
		ZincTransform transform = zincCanvas.getTransform();
		ModuleInputStatus inputStatus = zincCanvas.getInputStatus();

		// マウスホイール拡大縮小
		int dmw = inputStatus.getMouseW() - inputStatus.getMouseWPrevious();
		if (dmw != 0) {

			double rate2X = 1;
			double rate2Y = 1;

			// The current image is copied out before the transform changes so it can be redrawn
			// scaled below.
			zincCanvas.getBufferWorking().getGraphics().drawImage(
				zincCanvas.getBufferMathematical().getBuffer(),
				0, 0,
				null);
			if (inputStatus.getKeyBoard().getState(KeyEvent.VK_CONTROL) <= 0) {
				// With wheelRate 1.1, a wheel step of +1 gives a rate of about 0.909, so the
				// pixels per unit shrink and the view zooms out, while a step of -1 gives 1.1 and
				// zooms in.
				double rate = Math.pow(wheelRate, -dmw);
				rate2X = rate;

				// Adding the mouse offset at the old scale and subtracting it at the new scale
				// keeps the coordinate under the mouse fixed, since c + d/p equals c' + d/p'.
				transform.centerCoordX += (inputStatus.getMouseX() - transform.getScreenWidth() / 2) / transform.pixelsPerX;
				transform.pixelsPerX *= rate;
				transform.centerCoordX -= (inputStatus.getMouseX() - transform.getScreenWidth() / 2) / transform.pixelsPerX;
			}
			if (inputStatus.getKeyBoard().getState(KeyEvent.VK_SHIFT) <= 0) {
				double rate = Math.pow(wheelRate, -dmw);
				rate2Y = rate;

				transform.centerCoordY += (inputStatus.getMouseY() - transform.getScreenHeight() / 2) / transform.pixelsPerY;
				transform.pixelsPerY *= rate;
				transform.centerCoordY -= (inputStatus.getMouseY() - transform.getScreenHeight() / 2) / transform.pixelsPerY;
			}
			zincCanvas.dirty();
			// Each axis is scaled by its rate and shifted by mouse*(1-rate), so the mouse pixel
			// maps to itself, because mouse*(1-r) + mouse*r = mouse.
			zincCanvas.getBufferMathematical().getGraphics().drawImage(
				zincCanvas.getBufferWorking().getBuffer(),
				(int) (inputStatus.getMouseX() * (1 - rate2X)),
				(int) (inputStatus.getMouseY() * (1 - rate2Y)),
				(int) (zincCanvas.getWidth() * rate2X),
				(int) (zincCanvas.getHeight() * rate2Y),
				null);

		}

		// 反転
		if (inputStatus.getKeyBoard().getState(KeyEvent.VK_Z) == 1) {
			// Negating the scale mirrors the view about the screen centre, because getScreenX
			// multiplies the offset from the centre by pixelsPerX.
			transform.pixelsPerX = -transform.pixelsPerX;
			zincCanvas.dirty();
		}
		if (inputStatus.getKeyBoard().getState(KeyEvent.VK_X) == 1) {
			transform.pixelsPerY = -transform.pixelsPerY;
			zincCanvas.dirty();
		}
	}

}
