/*
 * Paints the plane progressively. Once marked dirty, each mathematical render paints rows from the
 * current y, wrapping at the canvas height, for about 20 ms, and the pass ends when y returns to
 * clearStart. Start is posted when a pass begins and Finish when it ends. A new dirty during a
 * pass moves clearStart to the current row, so painting runs one more full cycle from there.
 */
package prirora.applet.mathematics.zinc.gadgets;

import prirora.applet.mathematics.zinc.core.IBuffer;
import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.mathematics.zinc.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.events.NitrogenEventZincRender;

public abstract class ZincGadgetPainterBase extends ZincGadget implements IBuffer
{

	/**
	 * Next row to paint; it persists between render calls.
	 */
	protected int y = 0;

	/**
	 * Row at which the current pass ends once y wraps back to it.
	 */
	protected int clearStart = 0;

	/**
	 * The first render forces a full pass even if nothing has posted Dirty.
	 */
	protected boolean inited = false;

	protected boolean dirty = false;

	public ZincGadgetPainterBase(IZincCanvas zincCanvas)
	{
		super(zincCanvas);

		zincCanvas.getEventManager().register(NitrogenEventZinc.Dirty.class, e -> dirty());
	}

	protected void dirty()
	{
		// Start is posted only once per pass, however often the view is dirtied during it.
		if (!dirty) {
			dirty = true;

			zincCanvas.getEventManager().post(new NitrogenEventZincRender.Start());
		}
		// A row past a canvas that has shrunk would never come round again, so the pass then
		// starts at the top.
		if (y >= zincCanvas.getHeight()) y = 0;
		// Example: a pass at row 120 of 300 is dirtied again; clearStart becomes 120, so rows 120
		// to 299 and then 0 to 119 are painted, and every row is repainted after the latest
		// change.
		clearStart = y;
	}

	@Override
	public void renderMathematical(IColorProvider colorProvider)
	{
		if (!inited) {
			inited = true;
			dirty();
		}

		if (dirty) {
			preTick();

			long s = System.currentTimeMillis();

			while (true) {

				// With no color function, rows still advance, so the pass still finishes.
				if (colorProvider != null) paintLine(colorProvider);

				y++;
				if (y >= zincCanvas.getHeight()) {
					y = 0;
				}

				// Checked after the increment, so the start row is painted once; example: height 3
				// and clearStart 0 paint rows 0, 1 and 2, then y wraps to 0 and the pass ends.
				if (clearStart == y) {
					dirty = false;

					zincCanvas.getEventManager().post(new NitrogenEventZincRender.Finish());

					break;
				}

				// The time limit is checked after a row, so each call paints at least one row.
				if (s + 20 <= System.currentTimeMillis()) break;
			}

			postTick();
		}
	}

	protected void preTick()
	{

	}

	protected void postTick()
	{

	}

	protected abstract void paintLine(IColorProvider colorProvider);

}
