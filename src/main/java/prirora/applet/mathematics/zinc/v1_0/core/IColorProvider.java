/*
 * Gives the packed RGB colour that the painters store for a point in coordinate space.
 */
package prirora.applet.mathematics.zinc.v1_0.core;

@FunctionalInterface
public interface IColorProvider {

	public int getColorFromComplex(double x, double y);

}
