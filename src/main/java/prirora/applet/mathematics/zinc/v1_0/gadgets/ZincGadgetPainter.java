/*
 * Paints the mathematical image row by row into its own RGB back buffer, which is hooked to the
 * canvas events, and exposes that buffer as its image. paintLine fills row y, inherited from the
 * base class, with the colour of each pixel's coordinate.
 */
package prirora.applet.mathematics.zinc.v1_0.gadgets;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.core.IZincCanvas;
import prirora.applet.nitrogen.v1_5.modules.rendering.BackBuffer;

public class ZincGadgetPainter extends ZincGadgetPainterBase {

	protected BackBuffer buffer = new BackBuffer(BufferedImage.TYPE_INT_RGB);

	public ZincGadgetPainter(IZincCanvas zincCanvas) {
		super(zincCanvas);

		buffer.subscribeEvent(zincCanvas.getEventManager());
	}

	@Override
	protected void paintLine(IColorProvider colorProvider) {
		// The width is read from the buffer on every row, and y must lie within the buffer's
		// height, because setRGB throws for pixels outside the image.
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
	public BufferedImage getBuffer() {
		return buffer.getBuffer();
	}

	@Override
	public Graphics2D getGraphics() {
		return buffer.getGraphics();
	}

}
