/*
 * Serves as the base for canvas gadgets. The constructor registers handlers so that each
 * game-thread tick calls doInput and each mathematical or overlay render event calls the matching
 * render method with the event's data. Subclasses override only the hooks they need, and the
 * defaults do nothing.
 */
package prirora.applet.mathematics.zinc.v1_0.gadgets;

import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZinc;
import prirora.applet.nitrogen.v1_5.modules.threading.NitrogenEventGameThread;

public class ZincGadget {

	protected IZincCanvas zincCanvas;

	public ZincGadget(IZincCanvas zincCanvas) {
		this.zincCanvas = zincCanvas;

		zincCanvas.getEventManager().register(NitrogenEventGameThread.Tick.class, event -> {
			doInput();
		});
		zincCanvas.getEventManager().register(NitrogenEventZinc.Render.Mathematical.class, event -> {
			renderMathematical(event.colorProvider);
		});
		zincCanvas.getEventManager().register(NitrogenEventZinc.Render.Overlay.class, event -> {
			renderOverlay();
		});
	}

	protected void doInput() {}

	protected void renderMathematical(IColorProvider colorProvider) {}

	protected void renderOverlay() {}

}
