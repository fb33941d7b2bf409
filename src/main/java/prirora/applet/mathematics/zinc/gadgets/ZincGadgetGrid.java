/*
 * Draws the overlay on the dirty buffer: black grid lines, coordinate labels, a blue crosshair at
 * the mouse and readouts of the cursor's plane position and, if set, a function value there. Grid
 * spacing is HMath.nice of 30% of the visible span on each axis, and label precision follows from
 * that spacing. The G key toggles the grid and the cursor.
 */
package prirora.applet.mathematics.zinc.gadgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.util.hydrogen.HAwt;
import prirora.util.hydrogen.HMath;
import prirora.util.hydrogen.HString;

public class ZincGadgetGrid extends ZincGadget
{

	private static final Font font = new Font("MS Gothic", Font.BOLD, 14);

	public boolean enabledGrid = true;

	public boolean enabledCursor = true;

	/**
	 * Optional; when set, its result at the cursor is shown as Re and Im, read from indices 0 and
	 * 1.
	 */
	public IFunction function;

	public ZincGadgetGrid(IZincCanvas zincCanvas)
	{
		super(zincCanvas);
	}

	@Override
	public void renderOverlay()
	{
		// With both parts off, nothing at all is drawn, labels included.
		if (!enabledGrid && !enabledCursor) return;

		double mx1 = zincCanvas.getTransform().getCoordX(0);
		double my1 = zincCanvas.getTransform().getCoordY(0);
		double mx2 = zincCanvas.getTransform().getCoordX(zincCanvas.getWidth());
		double my2 = zincCanvas.getTransform().getCoordY(zincCanvas.getHeight());

		// Plane y falls going down the screen, so my1 from the top row is usually larger and gets
		// swapped. Example: height 300, pixelsPerY 100 gives my1 1.5 and my2 -1.5, which become
		// -1.5 and 1.5.
		if (mx1 > mx2) {
			double tmp = mx1;
			mx1 = mx2;
			mx2 = tmp;
		}
		if (my1 > my2) {
			double tmp = my1;
			my1 = my2;
			my2 = tmp;
		}

		double mwidth = mx2 - mx1;
		double mheight = my2 - my1;

		double gridSpaceW = HMath.nice(mwidth * 0.3);
		double gridSpaceH = HMath.nice(mheight * 0.3);

		// Example: spacing 0.5 gives (int)(0.301 + 0.9) = 1 digit, spacing 0.05 gives 2, and
		// spacing 1 gives (int)0.9 = 0.
		int effectiveDigitW = (int) (-Math.log10(gridSpaceW) + 0.9);
		int effectiveDigitH = (int) (-Math.log10(gridSpaceH) + 0.9);

		// First multiple of the spacing at or after the left edge; example mx1 -2.3 and spacing
		// 0.5 give ceil(-4.6) * 0.5 = -2.0.
		double mgridstartx = Math.ceil(mx1 / gridSpaceW) * gridSpaceW;
		double mgridstarty = Math.ceil(my1 / gridSpaceH) * gridSpaceH;

		// mx1 maps to screen x 0, so this screen position equals one grid step in pixels.
		double gridSpaceDispW = zincCanvas.getTransform().getScreenX(mx1 + gridSpaceW);

		double mgridendx = mx2;
		double mgridendy = my2;

		if (enabledGrid) {
			zincCanvas.getBufferDirty().getGraphics().setColor(Color.black);
			double mgridx;
			int dx;
			// Lines stop before the right edge.
			for (mgridx = mgridstartx; mgridx < mgridendx; mgridx += gridSpaceW) {
				dx = (int) zincCanvas.getTransform().getScreenX(mgridx);
				zincCanvas.getBufferDirty().getGraphics().drawLine(dx, 0, dx, zincCanvas.getHeight());
			}

			for (double mgridy = mgridstarty; mgridy < mgridendy; mgridy += gridSpaceH) {
				int dy = (int) zincCanvas.getTransform().getScreenY(mgridy);
				zincCanvas.getBufferDirty().getGraphics().drawLine(0, dy, zincCanvas.getWidth(), dy);
			}
		}
		if (enabledCursor) {
			zincCanvas.getBufferDirty().getGraphics().setColor(Color.blue);
			double mgridx;
			int dx;
			mgridx = zincCanvas.getTransform().getCoordX(zincCanvas.getInputStatus().getMouseX());
			dx = (int) zincCanvas.getTransform().getScreenX(mgridx);
			zincCanvas.getBufferDirty().getGraphics().drawLine(dx, 0, dx, zincCanvas.getHeight());

			double mgridy;
			int dy;
			mgridy = zincCanvas.getTransform().getCoordY(zincCanvas.getInputStatus().getMouseY());
			dy = (int) zincCanvas.getTransform().getScreenY(mgridy);
			zincCanvas.getBufferDirty().getGraphics().drawLine(0, dy, zincCanvas.getWidth(), dy);
		}

		// Staggers x labels over several rows when a label is wider than one grid step.
		int labelRow = 0;
		if (enabledGrid) {
			for (double mgridx = mgridstartx; mgridx < mgridendx; mgridx += gridSpaceW) {
				int dx = (int) zincCanvas.getTransform().getScreenX(mgridx);
				String str = HString.getEffectiveExpression(mgridx, effectiveDigitW);
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str,
					dx,
					(1 + labelRow) * zincCanvas.getBufferDirty().getGraphics().getFont().getSize(),
					Color.white,
					Color.black);
				int strlen = zincCanvas.getBufferDirty().getGraphics().getFontMetrics().stringWidth(str);
				// Example: a label 60 px wide with steps of 25 px gives 1 + (int)2.4 = 3 rows, so
				// labels cycle through rows 0, 1 and 2; a label narrower than one step keeps every
				// label on row 0.
				labelRow = (labelRow + 1) % (1 + (int) (strlen / gridSpaceDispW));
			}
			for (double mgridy = mgridstarty; mgridy < mgridendy; mgridy += gridSpaceH) {
				int dy = (int) zincCanvas.getTransform().getScreenY(mgridy);
				String str = HString.getEffectiveExpression(mgridy, effectiveDigitH);
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				// y labels sit at the left edge, one font height below their line.
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str,
					0,
					dy + zincCanvas.getBufferDirty().getGraphics().getFont().getSize(),
					Color.white,
					Color.black);
			}
		}

		if (enabledCursor) {
			if (function != null) {
				// The cursor's plane x is passed as re and its plane y as im.
				double[] value = function.getValue(
					zincCanvas.getTransform().getCoordX(zincCanvas.getInputStatus().getMouseX()),
					zincCanvas.getTransform().getCoordY(zincCanvas.getInputStatus().getMouseY()));
				String str = "Re: " + value[0];
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				// Readouts stack above the cursor, 2 px off: Re three font heights up, Im two, X
				// one, and Y at the cursor.
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str,
					zincCanvas.getInputStatus().getMouseX() + 2,
					zincCanvas.getInputStatus().getMouseY() - 2 - zincCanvas.getBufferDirty().getGraphics().getFont().getSize() * 3,
					Color.white,
					Color.black);
				String str1 = "Im: " + value[1];
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str1,
					zincCanvas.getInputStatus().getMouseX() + 2,
					zincCanvas.getInputStatus().getMouseY() - 2 - zincCanvas.getBufferDirty().getGraphics().getFont().getSize() * 2,
					Color.white,
					Color.black);
			}
			{
				double mgridx;
				mgridx = zincCanvas.getTransform().getCoordX(zincCanvas.getInputStatus().getMouseX());
				// Shown with four more digits than the grid labels.
				String str = "X: " + HString.getEffectiveExpression(mgridx, effectiveDigitW + 4);
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str,
					zincCanvas.getInputStatus().getMouseX() + 2,
					zincCanvas.getInputStatus().getMouseY() - 2 - zincCanvas.getBufferDirty().getGraphics().getFont().getSize(),
					Color.white,
					Color.black);
			}
			{
				double mgridy;
				mgridy = zincCanvas.getTransform().getCoordY(zincCanvas.getInputStatus().getMouseY());
				String str = "Y: " + HString.getEffectiveExpression(mgridy, effectiveDigitH + 4);
				zincCanvas.getBufferDirty().getGraphics().setFont(getFont());
				HAwt.drawBoldString(
					zincCanvas.getBufferDirty().getGraphics(),
					str,
					zincCanvas.getInputStatus().getMouseX() + 2,
					zincCanvas.getInputStatus().getMouseY() - 2,
					Color.white,
					Color.black);
			}
		}
	}

	@Override
	public void doInput()
	{
		// A Control state of at most zero lets G flip the grid, and a Shift state of at most zero
		// lets it flip the cursor; with neither held, G flips both.
		if (zincCanvas.getInputStatus().getKeyBoard().getState(KeyEvent.VK_G) == +1) {
			if (zincCanvas.getInputStatus().getKeyBoard().getState(KeyEvent.VK_CONTROL) <= 0) {
				enabledGrid = !enabledGrid;
			}
			if (zincCanvas.getInputStatus().getKeyBoard().getState(KeyEvent.VK_SHIFT) <= 0) {
				enabledCursor = !enabledCursor;
			}
		}
	}

	/**
	 * Protected so a subclass can substitute another font.
	 */
	protected Font getFont()
	{
		return font;
	}

	public static interface IFunction
	{

		public double[] getValue(double re, double im);

	}

}
