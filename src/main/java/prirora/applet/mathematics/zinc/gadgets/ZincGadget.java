/*
 * Base for view gadgets. The constructor subscribes the gadget to the game-thread Tick and to both
 * render events, sending them to doInput, renderMathematical and renderOverlay. These three do
 * nothing here, so a subclass overrides only the stages it takes part in.
 */
package prirora.applet.mathematics.zinc.gadgets;

import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.mathematics.zinc.events.NitrogenEventZinc;
import prirora.applet.nitrogen.modules.threading.NitrogenEventGameThread;

public class ZincGadget
{

	protected IZincCanvas zincCanvas;

	public ZincGadget(IZincCanvas zincCanvas)
	{
		this.zincCanvas = zincCanvas;
		this.zincCanvas.getEventManager().register(NitrogenEventGameThread.Tick.class, e -> doInput());
		this.zincCanvas.getEventManager().register(NitrogenEventZinc.Render.Mathematical.class, e -> renderMathematical(e.colorProvider));
		this.zincCanvas.getEventManager().register(NitrogenEventZinc.Render.Overlay.class, e -> renderOverlay());
	}

	protected void doInput()
	{

	}

	protected void renderMathematical(IColorProvider colorProvider)
	{

	}

	protected void renderOverlay()
	{

	}

}
