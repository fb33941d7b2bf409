/*
 * Converts between screen pixels and coordinate space using a scale per axis and a centre offset.
 * The screen size is read through the suppliers on every call, so it follows resizes without being
 * stored. Y is flipped so that coordinates grow upward on screen.
 */
package prirora.applet.mathematics.zinc.v1_0.core;

import java.util.function.IntSupplier;

public class ZincTransform {

	public double pixelsPerX = 100;
	public double pixelsPerY = 100;
	public double centerCoordX = 0;
	/**
	 * The sign of centerCoordY is flipped: the screen centre shows coordinate -centerCoordY, as
	 * getCoordY at half the height shows.
	 */
	public double centerCoordY = 0;

	public IntSupplier supplierScreenWidth;
	public IntSupplier supplierScreenHeight;

	public ZincTransform(IntSupplier supplierScreenWidth, IntSupplier supplierScreenHeight) {
		this.supplierScreenWidth = supplierScreenWidth;
		this.supplierScreenHeight = supplierScreenHeight;
	}

	//#################################################################################################################

	public double getCoordX(double screenX) {
		// Half the width uses integer division, so with width 801 the centre is pixel 400.
		return centerCoordX + (screenX - getScreenWidth() / 2) / pixelsPerX;
	}

	public double getCoordY(double screenY) {
		// With the defaults and height 600, screen row 200 gives -(0 + (200 - 300) / 100) = 1, so
		// rows above the centre map to positive Y.
		return -(centerCoordY + (screenY - getScreenHeight() / 2) / pixelsPerY);
	}

	public double getScreenX(double coordX) {
		return (coordX - centerCoordX) * pixelsPerX + getScreenWidth() / 2;
	}

	public double getScreenY(double coordY) {
		return (-coordY - centerCoordY) * pixelsPerY + getScreenHeight() / 2;
	}

	//#################################################################################################################

	public int getScreenWidth() {
		return supplierScreenWidth.getAsInt();
	}

	public int getScreenHeight() {
		return supplierScreenHeight.getAsInt();
	}

}
