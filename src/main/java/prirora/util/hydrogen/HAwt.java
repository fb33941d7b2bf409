package prirora.util.hydrogen;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;

public class HAwt
{

	/**
	 * Draws the text over its outline, shifted one pixel each way, so that it reads on any
	 * background.
	 */
	public static void drawBoldString(Graphics2D graphics, String string, int x, int y, Color outline, Color text)
	{
		graphics.setColor(outline);
		// Covers the eight offsets around (x, y). The centre is skipped here and drawn last in the
		// text colour, on top of the outline.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				if (dx != 0 || dy != 0) graphics.drawString(string, x + dx, y + dy);
			}
		}
		graphics.setColor(text);
		graphics.drawString(string, x, y);
	}

	/**
	 * A TYPE_INT_RGB image backed by data, so that writes into data show in the image.
	 */
	public static BufferedImage createBufferedImageFromIntArray(int[] data, int width, int height)
	{
		// Uses 24 bits with no alpha mask, so the top byte of each int is ignored: 0x12345678
		// shows as 0x345678.
		DirectColorModel colorModel = new DirectColorModel(24, 0xFF0000, 0x00FF00, 0x0000FF);
		// The sample model has a row stride of width, so pixel (x, y) is data[y * width + x].
		return new BufferedImage(
			colorModel,
			Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), new DataBufferInt(data, data.length), null),
			false,
			null);
	}

}
