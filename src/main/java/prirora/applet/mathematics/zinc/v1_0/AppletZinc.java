/*
 * Base applet for the plane viewer. It wires a triple buffer, a working buffer, a screen transform
 * and the painter, grid, move and zoom gadgets to the event manager. Each game-thread Render event
 * triggers repaint. The Paint handler posts Render.Mathematical with the subclass's color provider
 * and copies the painter's image into the dirty buffer. It then posts Render.Overlay, swaps the
 * triple buffer and draws the safe buffer to the screen. After each tick the input status is
 * spent, and a Rebuffer event becomes a Dirty event.
 */
package prirora.applet.mathematics.zinc.v1_0;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.v1_0.core.IBuffer;
import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.mathematics.zinc.v1_0.core.ZincTransform;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.v1_0.events.NitrogenEventZincRender;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetGrid;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetMove;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetPainterBase;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetPainterFast;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetZoom;
import prirora.applet.nitrogen.v1_5.AppletNitrogen;
import prirora.applet.nitrogen.v1_5.HAppletNitrogen;
import prirora.applet.nitrogen.v1_5.NitrogenEventApplet;
import prirora.applet.nitrogen.v1_5.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.v1_5.modules.rendering.BackBuffer;
import prirora.applet.nitrogen.v1_5.modules.rendering.ModuleTripleBuffer;
import prirora.applet.nitrogen.v1_5.modules.threading.NitrogenEventGameThread;

public abstract class AppletZinc extends AppletNitrogen implements IZincCanvas
{
	private static final long serialVersionUID = -2261994240357290706L;

	protected ZincGadgetPainterBase zincGadgetPainterBase;
	protected ZincGadgetGrid zincGadgetGrid;
	protected ZincGadgetMove zincGadgetMove;
	protected ZincGadgetZoom zincGadgetZoom;

	public ZincGadgetPainterBase getZincGadgetPainterBase()
	{
		return zincGadgetPainterBase;
	}

	public ZincGadgetGrid getZincGadgetGrid()
	{
		return zincGadgetGrid;
	}

	public ZincGadgetMove getZincGadgetMove()
	{
		return zincGadgetMove;
	}

	public ZincGadgetZoom getZincGadgetZoom()
	{
		return zincGadgetZoom;
	}

	/**
	 * Field initializers run in declaration order, so responce must be created before inputStatus
	 * and tripleBuffer read from it.
	 */
	protected HAppletNitrogen.ResponceApplyStandard responce = HAppletNitrogen.applyStandard(this);
	protected ModuleInputStatus inputStatus = responce.moduleInputStatus;
	protected ModuleTripleBuffer tripleBuffer = responce.moduleTripleBuffer;
	protected BackBuffer bufferWorking = new BackBuffer(BufferedImage.TYPE_INT_RGB);
	protected ZincTransform zincTransform;

	public AppletZinc()
	{
		bufferWorking.subscribeEvent(getEventManager());

		zincTransform = new ZincTransform(this::getWidth, this::getHeight);

		zincGadgetPainterBase = new ZincGadgetPainterFast(this);

		zincGadgetGrid = new ZincGadgetGrid(this);
		zincGadgetMove = new ZincGadgetMove(this);
		// Panning uses the middle button, leaving left and right free for other gadgets.
		zincGadgetMove.button = MouseEvent.BUTTON2;

		zincGadgetZoom = new ZincGadgetZoom(this);

		getEventManager().register(NitrogenEventGameThread.Render.class, event -> {
			repaint();
		});
		getEventManager().register(NitrogenEventGameThread.PostTick.class, event -> {
			// Runs after each tick's handlers, so the tick's input is spent only once they are
			// done.
			responce.moduleInputStatus.spend();
		});
		getEventManager().register(NitrogenEventApplet.Paint.class, event -> {

			// 数学画面の書き込み
			getEventManager().post(new NitrogenEventZinc.Render.Mathematical(getColorProvider()));
			// The mathematical image is drawn before Overlay is posted, so anything overlay
			// listeners draw into the dirty buffer lands on top of it.
			getBufferDirty().getGraphics().drawImage(getBufferMathematical().getBuffer(), 0, 0, this);

			// 再描画
			getEventManager().post(new NitrogenEventZinc.Render.Overlay());

			// コピー
			responce.moduleTripleBuffer.copy();

			// 描画
			event.graphics.drawImage(responce.moduleTripleBuffer.getBufferSafety().getBuffer(), 0, 0, this);

		});
		getEventManager().register(NitrogenEventApplet.Rebuffer.class, event -> {
			// A Rebuffer event posts the same Dirty event that dirty() sends.
			dirty();
		});

		getEventManager().register(NitrogenEventZincRender.Start.class, event -> {
			System.out.println("Start Rendering");
		});
		getEventManager().register(NitrogenEventZincRender.Finish.class, event -> {
			System.out.println("Finish Rendering");
		});

	}

	/**
	 * 実装されたクラスは、getColorProvider()を上書きすることで、持つ色形式を変更できる。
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
		// The painter gadget itself serves as the mathematical buffer.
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
		getEventManager().post(new NitrogenEventZinc.Dirty());
	}

}
