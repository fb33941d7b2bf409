/*
 * Pairs an image with the Graphics2D used to draw on it.
 */
package prirora.applet.mathematics.zinc.core;

import java.awt.Graphics2D;
import java.awt.Image;

public interface IBuffer
{

	public Image getBuffer();

	public Graphics2D getGraphics();

}
