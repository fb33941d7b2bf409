package prirora.applet.mathematics.zinc.v1_0.gadgets;

import prirora.applet.mathematics.zinc.v1_0.core.IBuffer;
import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZincRender;

/**
 * Paints the mathematical image a few rows per call, spread over ticks.
 */
public abstract class ZincGadgetPainterBase extends ZincGadget implements IBuffer {

	protected int y = 0;
	/**
	 * Row at which the current sweep ends.
	 */
	protected int clearStart = 0;
	protected boolean inited = false;
	protected boolean dirty = false;

	public ZincGadgetPainterBase(IZincCanvas zincCanvas) {
		super(zincCanvas);

		zincCanvas.getEventManager().register(NitrogenEventZinc.Dirty.class, event -> {
			dirty();
		});
	}

	protected void dirty() {
		if (!dirty) {
			dirty = true;
			zincCanvas.getEventManager().post(new NitrogenEventZincRender.Start());
		}
		// Restarting from the current row makes the sweep run one full lap from here, even if a
		// sweep was already under way. A row past a canvas that has shrunk would never come round
		// again, so the sweep then starts at the top.
		if (y >= zincCanvas.getHeight()) y = 0;
		clearStart = y;
	}

	@Override
	public void renderMathematical(IColorProvider colorProvider) {
		// The first render always forces a full sweep.
		if (!inited) {
			inited = true;
			dirty();
		}

		if (!dirty) {
			return;
		}

		preTick();
		long startTime = System.currentTimeMillis();
		while (true) {

			// A null provider still advances rows and can finish the sweep.
			if (colorProvider != null) paintLine(colorProvider);

			y++;
			// Rows wrap around, so a sweep starting mid-screen still visits every row once.
			if (y >= zincCanvas.getHeight()) y = 0;
			if (clearStart == y) {
				dirty = false;
				zincCanvas.getEventManager().post(new NitrogenEventZincRender.Finish());
				break;
			}

			// 1回の呼び出しで描画に使う時間は20ミリ秒まで
			if (startTime + 20 <= System.currentTimeMillis()) {
				break;
			}

		}
		postTick();
	}

	protected void preTick() {}

	protected void postTick() {}

	protected abstract void paintLine(IColorProvider colorProvider);

}
