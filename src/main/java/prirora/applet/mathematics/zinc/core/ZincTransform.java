/*
 * Converts between screen pixels and plane coordinates using a scale for each axis and a center
 * offset, flipping y so that larger plane y appears higher on screen. Screen size comes from
 * suppliers on every call, and half-width and half-height use integer division.
 */
package prirora.applet.mathematics.zinc.core;

import java.util.function.IntSupplier;

public class ZincTransform
{

	public double pixelsPerX = 100;
	public double pixelsPerY = 100;
	/**
	 * centerCoordY holds the negation of the plane y at the screen center, because getCoordY
	 * negates the whole sum.
	 */
	public double centerCoordX = 0;
	public double centerCoordY = 0;

	public IntSupplier supplierScreenWidth;
	public IntSupplier supplierScreenHeight;

	public ZincTransform(IntSupplier supplierScreenWidth, IntSupplier supplierScreenHeight)
	{
		this.supplierScreenWidth = supplierScreenWidth;
		this.supplierScreenHeight = supplierScreenHeight;
	}

	public double getCoordX(double screenX)
	{
		// Example: width 400, pixelsPerX 100, centerCoordX 0; screen x 300 gives (300 - 200) / 100
		// = 1.0.
		return centerCoordX + (screenX - getScreenWidth() / 2) / pixelsPerX;
	}

	public double getCoordY(double screenY)
	{
		// Example: height 300, pixelsPerY 100, centerCoordY 0; screen y 0 gives -(0 + (0 - 150) /
		// 100) = 1.5, so the top row is plane y 1.5.
		return -(centerCoordY + (screenY - getScreenHeight() / 2) / pixelsPerY);
	}

	public double getScreenX(double coordX)
	{
		return (coordX - centerCoordX) * pixelsPerX + getScreenWidth() / 2;
	}

	public double getScreenY(double coordY)
	{
		// Exact inverse of getCoordY, apart from the integer half-height.
		return (-coordY - centerCoordY) * pixelsPerY + getScreenHeight() / 2;
	}

	public int getScreenWidth()
	{
		return supplierScreenWidth.getAsInt();
	}

	public int getScreenHeight()
	{
		return supplierScreenHeight.getAsInt();
	}

}
