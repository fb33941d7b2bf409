/*
 * Provides the shared context that each gadget receives: the buffers it draws into, the input
 * state, the event manager, the coordinate transform and the canvas size. Gadgets read input and
 * the transform through it, and they call dirty() after changing the view.
 */
package prirora.applet.mathematics.zinc.v1_0.core;

import prirora.applet.nitrogen.v1_5.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.v1_5.modules.rendering.BackBuffer;
import prirora.event.nitrogen.api.v1_0.INitrogenEventManager;

public interface IZincCanvas {

	/**
	 * このバッファは、ZincGadgetが現在自由に扱うべきバッファです。
	 */
	public BackBuffer getBufferSafety();

	/**
	 * このバッファは、最終的に画面にブリットされる、最背面のオーバーレイです。
	 */
	public BackBuffer getBufferDirty();

	/**
	 * このバッファは、{@link BackBuffer#getBuffer()}ではありません。
	 */
	public IBuffer getBufferMathematical();

	/**
	 * このバッファは、作業用のバッファです。内容は未定義です。
	 */
	public BackBuffer getBufferWorking();

	public ModuleInputStatus getInputStatus();

	public INitrogenEventManager getEventManager();

	public ZincTransform getTransform();

	/**
	 * 画面を更新します。
	 */
	public void dirty();

	public int getHeight();

	public int getWidth();

}
