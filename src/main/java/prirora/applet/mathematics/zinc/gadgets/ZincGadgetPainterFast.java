/*
 * Painter that writes colors straight into the int array behind its BufferedImage, which HAwt
 * builds from that array. Each Rebuffer event replaces the array, image and graphics at the new
 * size, which is clamped to at least 1×1, so a resize drops the old picture. Rows are chosen by
 * ZincGadgetPainterBase.
 */
package prirora.applet.mathematics.zinc.gadgets;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.core.IZincCanvas;
import prirora.applet.nitrogen.NitrogenEventApplet;
import prirora.util.hydrogen.HAwt;

public class ZincGadgetPainterFast extends ZincGadgetPainterBase
{

	private int width;
	private int height;
	private int[] data;
	private BufferedImage image;
	private Graphics2D graphics;

	public ZincGadgetPainterFast(IZincCanvas zincCanvas)
	{
		super(zincCanvas);

		zincCanvas.getEventManager().register(NitrogenEventApplet.Rebuffer.class, e -> {
			width = e.width;
			height = e.height;

			if (width < 1) width = 1;
			if (height < 1) height = 1;

			// Sizes are clamped above, so the array is never empty.
			data = new int[width * height];
			image = HAwt.createBufferedImageFromIntArray(data, width, height);
			graphics = image.createGraphics();
		});

	}

	@Override
	protected void paintLine(IColorProvider colorProvider)
	{
		// y wraps at the canvas height, which can differ from the image height, so rows outside
		// the image are skipped.
		if (y < height) {
			for (int x = 0; x < width; x++) {
				// The array is row-major, so pixel (x, y) is at x + width * y.
				data[x + width * y] = colorProvider.getColorFromComplex(
					zincCanvas.getTransform().getCoordX(x),
					zincCanvas.getTransform().getCoordY(y));
			}
		}
	}

	@Override
	public BufferedImage getBuffer()
	{
		return image;
	}

	@Override
	public Graphics2D getGraphics()
	{
		return graphics;
	}

}
