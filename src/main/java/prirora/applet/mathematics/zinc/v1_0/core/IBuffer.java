/*
 * Pairs an image with a Graphics2D that draws onto it.
 */
package prirora.applet.mathematics.zinc.v1_0.core;

import java.awt.Graphics2D;
import java.awt.Image;

public interface IBuffer {

	public Image getBuffer();

	public Graphics2D getGraphics();

}
