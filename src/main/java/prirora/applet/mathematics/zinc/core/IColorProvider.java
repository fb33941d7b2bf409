/*
 * Maps a complex value given as re and im to a packed RGB pixel.
 */
package prirora.applet.mathematics.zinc.core;

@FunctionalInterface
public interface IColorProvider
{

	public int getColorFromComplex(double re, double im);

}
