/*
 * Surface the gadgets work on: the triple buffer's safety and dirty buffers, the painted plane
 * image, a scratch buffer, input state, events, the screen-to-plane transform and the current
 * size.
 */
package prirora.applet.mathematics.zinc.core;

import prirora.applet.nitrogen.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.modules.rendering.BackBuffer;
import prirora.event.nitrogen.INitrogenEventManager;

public interface IZincCanvas
{

	public BackBuffer getBufferSafety();

	public BackBuffer getBufferDirty();

	/**
	 * このプロパティを書き換えるときは{@link #dirty()}を呼ぶこと。
	 */
	public IBuffer getBufferMathematical();

	public BackBuffer getBufferWorking();

	public ModuleInputStatus getInputStatus();

	public INitrogenEventManager getEventManager();

	public ZincTransform getTransform();

	/**
	 * In AppletZinc this posts a Dirty event, which makes the painter repaint every row.
	 */
	public void dirty();

	public int getHeight();

	public int getWidth();

}
