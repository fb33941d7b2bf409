/*
 * Applet base for viewing the complex plane: it builds a screen-to-plane transform, a row painter
 * that also serves as the mathematical image, a grid overlay, a pan gadget and a zoom gadget, and
 * wires them together through the event manager. Each paint posts a mathematical render so the
 * painter advances its rows, copies the painter's image into the dirty buffer, posts an overlay
 * render so the grid draws on top, then copies the triple buffer and draws its safety buffer to
 * the screen. Subclasses supply the color function through getColorProvider.
 */
package prirora.applet.mathematics.zinc;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.core.IBuffer;
import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.mathematics.zinc.core.ZincTransform;
import prirora.applet.mathematics.zinc.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.events.NitrogenEventZincRender;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetGrid;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetMove;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetPainterBase;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetPainterFast;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetZoom;
import prirora.applet.nitrogen.AppletNitrogen;
import prirora.applet.nitrogen.HAppletNitrogen;
import prirora.applet.nitrogen.NitrogenEventApplet;
import prirora.applet.nitrogen.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.modules.rendering.BackBuffer;
import prirora.applet.nitrogen.modules.rendering.ModuleTripleBuffer;
import prirora.applet.nitrogen.modules.threading.NitrogenEventGameThread;

public abstract class AppletZinc extends AppletNitrogen implements IZincCanvas
{

	private static final long serialVersionUID = -2261994240357290706L;

	protected ZincGadgetPainterBase zincGadgetPainterBase;

	public ZincGadgetPainterBase getZincGadgetPainterBase()
	{
		return zincGadgetPainterBase;
	}

	protected ZincGadgetGrid zincGadgetGrid;

	public ZincGadgetGrid getZincGadgetGrid()
	{
		return zincGadgetGrid;
	}

	protected ZincGadgetMove zincGadgetMove;

	public ZincGadgetMove getZincGadgetMove()
	{
		return zincGadgetMove;
	}

	protected ZincGadgetZoom zincGadgetZoom;

	public ZincGadgetZoom getZincGadgetZoom()
	{
		return zincGadgetZoom;
	}

	/**
	 * Field initializers run in declaration order, so this must stay above inputStatus and
	 * tripleBuffer, which read from it.
	 */
	protected HAppletNitrogen.ResponceApplyStandard responce = HAppletNitrogen.applyStandard(this);

	protected ModuleInputStatus inputStatus = responce.moduleInputStatus;

	protected ModuleTripleBuffer tripleBuffer = responce.moduleTripleBuffer;

	/**
	 * Scratch image that the pan gadget copies the painted picture into before shifting it; it
	 * subscribes to the event manager in the constructor.
	 */
	protected BackBuffer bufferWorking = new BackBuffer(BufferedImage.TYPE_INT_RGB);

	protected ZincTransform zincTransform;

	public AppletZinc()
	{
		bufferWorking.subscribeEvent(getEventManager());
		// Width and height are read through method references on every conversion, so the
		// transform follows the applet's current size.
		zincTransform = new ZincTransform(this::getWidth, this::getHeight);

		// This painter is also what getBufferMathematical returns, so the pan gadget shifts the
		// same image that is painted here.
		zincGadgetPainterBase = new ZincGadgetPainterFast(this);
		zincGadgetGrid = new ZincGadgetGrid(this);
		{
			zincGadgetMove = new ZincGadgetMove(this);
			// Panning follows the middle mouse button.
			zincGadgetMove.button = MouseEvent.BUTTON2;
		}
		zincGadgetZoom = new ZincGadgetZoom(this);

		getEventManager().register(NitrogenEventGameThread.Render.class, e -> repaint());
		// Gadgets read input in their Tick handlers, and the input status is spent here on
		// PostTick.
		getEventManager().register(NitrogenEventGameThread.PostTick.class, e -> responce.moduleInputStatus.spend());
		// The overlay is posted only after the painted image has been copied into the dirty
		// buffer; otherwise that copy would cover the grid and cursor.
		getEventManager().register(NitrogenEventApplet.Paint.class, e -> {
			getEventManager().post(new NitrogenEventZinc.Render.Mathematical(getColorProvider()));
			getBufferDirty().getGraphics().drawImage(getBufferMathematical().getBuffer(), 0, 0, this);
			getEventManager().post(new NitrogenEventZinc.Render.Overlay());
			// The safety buffer is read only after copy() has run.
			responce.moduleTripleBuffer.copy();
			e.graphics.drawImage(responce.moduleTripleBuffer.getBufferSafety().getBuffer(), 0, 0, this);
		});
		// A rebuffer marks the view dirty, so the painter starts a new pass at the new size.
		getEventManager().register(NitrogenEventApplet.Rebuffer.class, e -> dirty());
		getEventManager().register(NitrogenEventZincRender.Start.class, e -> System.out.println("Start Rendering"));
		getEventManager().register(NitrogenEventZincRender.Finish.class, e -> System.out.println("Finish Rendering"));

	}

	/**
	 * Passed with every mathematical render event; ZincGadgetPainterBase still advances its rows
	 * when this is null but paints nothing.
	 */
	protected abstract IColorProvider getColorProvider();

	@Override
	public ModuleInputStatus getInputStatus()
	{
		return inputStatus;
	}

	@Override
	public BackBuffer getBufferSafety()
	{
		return tripleBuffer.getBufferSafety();
	}

	@Override
	public BackBuffer getBufferDirty()
	{
		return tripleBuffer.getBufferDirty();
	}

	@Override
	public IBuffer getBufferMathematical()
	{
		return zincGadgetPainterBase;
	}

	@Override
	public BackBuffer getBufferWorking()
	{
		return bufferWorking;
	}

	@Override
	public ZincTransform getTransform()
	{
		return zincTransform;
	}

	@Override
	public void dirty()
	{
		// ZincGadgetPainterBase listens for this event and starts or extends its painting pass.
		getEventManager().post(new NitrogenEventZinc.Dirty());
	}

}
