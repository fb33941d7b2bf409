/*
 * Marks one point in coordinate space. On each input tick while the toggle button's state is above
 * zero, it stores the mouse position converted through the canvas transform and marks the canvas
 * dirty. The overlay pass maps that coordinate back to the screen, so the mark stays on the same
 * point when the view pans or zooms.
 */
package prirora.applet.mathematics.zinc.gadgets;

import java.awt.Color;
import java.awt.event.MouseEvent;

import prirora.applet.mathematics.zinc.core.IZincCanvas;

public class ZincGadgetPointer extends ZincGadget {

	{
		// 左クリック
		toggleButton = MouseEvent.BUTTON1;
	}

	/**
	 * Defaults to BUTTON1 through the initializer block above.
	 */
	public int toggleButton;
	public Color color = Color.white;
	public double x = 0;
	public double y = 0;

	public ZincGadgetPointer(IZincCanvas zincCanvas) {
		super(zincCanvas);
	}

	@Override
	public void renderOverlay() {
		zincCanvas.getBufferDirty().getGraphics().setColor(color);
		// The 3 by 3 square starts one pixel left of and above the point's pixel, so it is centred
		// on that pixel.
		zincCanvas.getBufferDirty().getGraphics().fillRect(
			(int) zincCanvas.getTransform().getScreenX(x) - 1,
			(int) zincCanvas.getTransform().getScreenY(y) - 1,
			3,
			3);
	}

	@Override
	public void doInput() {
		if (zincCanvas.getInputStatus().getMouseButtons().getState(toggleButton) > 0) {
			x = zincCanvas.getTransform().getCoordX(zincCanvas.getInputStatus().getMouseX());
			y = zincCanvas.getTransform().getCoordY(zincCanvas.getInputStatus().getMouseY());
			zincCanvas.dirty();
		}
	}

}
