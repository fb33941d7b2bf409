package prirora.applet.nitrogen.modules.rendering;

import java.awt.image.BufferedImage;

import prirora.applet.nitrogen.AppletNitrogen;
import prirora.applet.nitrogen.Module;

/**
 * A frame is composed in the dirty buffer; copy makes it the safe one, which paint draws.
 */
public class ModuleTripleBuffer extends Module
{

	/**
	 * Both buffers follow every Rebuffer, so they always share the applet's size.
	 */
	private final BackBuffer bufferDirty = new BackBuffer(BufferedImage.TYPE_INT_RGB);
	private final BackBuffer bufferSafety = new BackBuffer(BufferedImage.TYPE_INT_RGB);

	public ModuleTripleBuffer(AppletNitrogen applet)
	{
		super(applet);
		bufferDirty.subscribeEvent(applet.getEventManager());
		bufferSafety.subscribeEvent(applet.getEventManager());
	}

	public BackBuffer getBufferDirty()
	{
		return bufferDirty;
	}

	public BackBuffer getBufferSafety()
	{
		return bufferSafety;
	}

	public void copy()
	{
		// A new image starts black, so after a Rebuffer the safe buffer stays black until the next
		// copy.
		bufferSafety.getGraphics().drawImage(bufferDirty.getBuffer(), 0, 0, null);
	}

}
