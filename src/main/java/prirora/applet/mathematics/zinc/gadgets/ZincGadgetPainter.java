/*
 * Painter that writes one row at a time into a BackBuffer with setRGB, evaluating the color
 * function at the plane point of each pixel in row y. ZincGadgetPainterBase chooses the row and
 * when to paint it, and the BackBuffer subscribes to the event manager.
 */
package prirora.applet.mathematics.zinc.gadgets;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.nitrogen.modules.rendering.BackBuffer;

public class ZincGadgetPainter extends ZincGadgetPainterBase
{

	protected BackBuffer buffer = new BackBuffer(BufferedImage.TYPE_INT_RGB);

	public ZincGadgetPainter(IZincCanvas zincCanvas)
	{
		super(zincCanvas);
		buffer.subscribeEvent(zincCanvas.getEventManager());
	}

	@Override
	protected void paintLine(IColorProvider colorProvider)
	{
		// The row width comes from the buffer itself, and the row index y comes from the base
		// class.
		for (int x = 0; x < buffer.getBuffer().getWidth(); x++) {
			buffer.getBuffer().setRGB(
				x,
				y,
				colorProvider.getColorFromComplex(
					zincCanvas.getTransform().getCoordX(x),
					zincCanvas.getTransform().getCoordY(y)));
		}
	}

	@Override
	public BufferedImage getBuffer()
	{
		return buffer.getBuffer();
	}

	@Override
	public Graphics2D getGraphics()
	{
		return buffer.getGraphics();
	}

}
