package prirora.applet.nitrogen.modules.rendering;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import prirora.applet.nitrogen.NitrogenEventApplet;
import prirora.event.nitrogen.INitrogenEventManager;

/**
 * An image and its graphics, taken anew at the applet's size on each Rebuffer once subscribed.
 */
public class BackBuffer
{

	private final int imageType;
	private BufferedImage buffer;
	private Graphics2D graphics;

	/**
	 * imageType is a BufferedImage type, such as TYPE_INT_RGB.
	 */
	public BackBuffer(int imageType)
	{
		this.imageType = imageType;
		// Starts at 1x1 so getBuffer and getGraphics never return null before the first Rebuffer.
		resize(1, 1);
	}

	public void subscribeEvent(INitrogenEventManager eventManager)
	{
		eventManager.register(NitrogenEventApplet.Rebuffer.class, e -> resize(e.width, e.height));
	}

	private void resize(int width, int height)
	{
		// BufferedImage rejects a zero or negative size, so an applet not yet laid out still gets
		// a 1x1 image.
		buffer = new BufferedImage(Math.max(width, 1), Math.max(height, 1), imageType);
		graphics = buffer.createGraphics();
	}

	public BufferedImage getBuffer()
	{
		return buffer;
	}

	public Graphics2D getGraphics()
	{
		return graphics;
	}

}
