/*
 * Paints the mathematical image row by row straight into an int array from which HAwt builds the
 * image. On each Rebuffer event it reallocates the array, image and graphics at the new size,
 * clamped to at least 1 by 1. paintLine then writes the colours of row y at index x + width*y.
 */
package prirora.applet.mathematics.zinc.v1_0.gadgets;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.nitrogen.v1_5.NitrogenEventApplet;
import prirora.util.hydrogen.v1_0.HAwt;

public class ZincGadgetPainterFast extends ZincGadgetPainterBase {

	private int width;
	private int height;
	private int[] data;
	private BufferedImage image;
	private Graphics2D graphics;

	public ZincGadgetPainterFast(IZincCanvas zincCanvas) {
		super(zincCanvas);

		zincCanvas.getEventManager().register(NitrogenEventApplet.Rebuffer.class, event -> {
			width = event.width;
			height = event.height;
			// The clamp keeps the array and image non-empty when the applet reports a zero or
			// negative size.
			if (width < 1) width = 1;
			if (height < 1) height = 1;

			data = new int[width * height];
			image = HAwt.createBufferedImageFromIntArray(data, width, height);
			graphics = image.createGraphics();
		});
	}

	@Override
	protected void paintLine(IColorProvider colorProvider) {
		// Rows at or past the stored height are skipped. Before any Rebuffer event the height is
		// 0, so the null array is never touched.
		if (y < height) {
			for (int x = 0; x < width; x++) {
				data[x + width * y] = colorProvider.getColorFromComplex(
					zincCanvas.getTransform().getCoordX(x),
					zincCanvas.getTransform().getCoordY(y));
			}
		}
	}

	@Override
	public BufferedImage getBuffer() {
		// This is null until the first Rebuffer event arrives.
		return image;
	}

	@Override
	public Graphics2D getGraphics() {
		return graphics;
	}

}
