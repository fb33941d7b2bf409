/*
 * Static helpers for escape-time fractals and complex-plane coloring. The counters iterate z → z²
 * + c from a start point until |z|² exceeds 4, and the color helpers turn a complex value or
 * iteration counts into packed RGB ints through HColor.
 */
package prirora.applet.mathematics.zinc.samples;

import prirora.complex.hydrogen.StructureComplex;
import prirora.complex.hydrogen.functions.Exponential;
import prirora.util.hydrogen.HColor;
import prirora.util.hydrogen.HMath;

public class Library
{
	/**
	 * Returns the 0-based step at which |z|² first exceeds 4, or limit if it never does; e.g.
	 * start (0,0), c = (3,0) gives z = 3 at step 0, so 0.
	 */
	public static int getMandNumber(double x0, double y0, double re, double im, int limit)
	{
		double x = x0;
		double y = y0;
		for (int t = 0; t < limit; t++) {
			double tmp_x = Math.pow(x, 2) - Math.pow(y, 2) + re;
			y = 2 * x * y + im;
			x = tmp_x;
			if (HMath.magnitude2(x, y) > 4) return t;
		}
		return limit;
	}

	/**
	 * Returns exp(log t + i·arg z), which is t in the direction of the final z. At most limit + 1
	 * steps run, because escape is tested before the limit.
	 */
	public static StructureComplex getMandNumberEx(double x0, double y0, double re, double im, int limit)
	{
		double x = x0;
		double y = y0;
		StructureComplex z = new StructureComplex();
		StructureComplex point = new StructureComplex();
		int t = 0;
		while (true) {
			double tmp_x = Math.pow(x, 2) - Math.pow(y, 2) + re;
			y = 2 * x * y + im;
			x = tmp_x;
			if (HMath.magnitude2(x, y) > 4) break;
			if (t == limit) break;
			t++;
		}
		point.set(x, y);
		z.set(Math.log(t), point.getArgument());
		Exponential.exp(z);

		return z;
	}

	public static int getBurningShipNumber(double x0, double y0, double r, double i, int limit)
	{
		double x = x0;
		double y = y0;
		for (int t = 0; t < limit; t++) {
			// Folding z into the first quadrant before squaring is the only difference from
			// getMandNumber.
			if (x < 0) x = -x;
			if (y < 0) y = -y;
			double tmp_x = Math.pow(x, 2) - Math.pow(y, 2) + r;
			y = 2 * x * y + i;
			x = tmp_x;
			if (HMath.magnitude2(x, y) > 4) return t;
		}
		return limit;
	}

	/**
	 * Colors z² rather than z.
	 */
	public static int getPow2ColorInt(double re, double im)
	{
		double _r = Math.pow(re, 2) - Math.pow(im, 2);
		double _i = 2 * re * im;
		return getColorInt(_r, _i);
	}

	public static int getColorInt(double re, double im)
	{
		double arg = Math.atan2(im, re);
		double abs = HMath.magnitude(re, im);
		return getColorIntFromPolar(abs, arg);
	}

	public static int getColorIntFromPolar(double abs, double arg)
	{
		// Three cosines a third of a turn apart give the hue, so arg 0 gives full red.
		double R = Math.cos(arg);
		double G = Math.cos(arg - 2 * Math.PI / 3);
		double B = Math.cos(arg - 4 * Math.PI / 3);
		// This is 0 at integer magnitudes and 1 at half-integers, so after 1 − b² the rings are
		// brightest at |z| = 1, 2, … and black at 0.5, 1.5, …
		double brightness = 0.5 - 0.5 * Math.cos(abs * 2 * Math.PI);
		brightness = 1 - Math.pow(brightness, 2);
		// Each channel is 2 to 254 before brightness scales it.
		return HColor.getColorInt(
			(int) ((128 + 126 * R) * brightness),
			(int) ((128 + 126 * G) * brightness),
			(int) ((128 + 126 * B) * brightness)
		);
	}

	public static int getColorIntFromTriangleNumber(int r, int g, int b, int limit)
	{
		return HColor.getColorInt(
			getTriangleNumber(r, limit),
			getTriangleNumber(g, limit),
			getTriangleNumber(b, limit)
		);
	}

	/**
	 * ウラムインデックスを求める。
	 */
	public static long uramIndex(long x, long y)
	{
		// Worked values on the square spiral: (0,0) → 1, (1,0) → 2, (1,−1) → 3, (0,1) → 8, (1,1) →
		// 9.
		long dist = Math.max(Math.abs(x), Math.abs(y));
		if (dist == 0) return 1;
		long length = dist * 2 + 1;
		if (y > 0 && Math.abs(x) <= Math.abs(y)) {
			return length * length + (-y + x);
		} else if (x < 0 && Math.abs(x) >= Math.abs(y)) {
			return length * length - (length - 1) + (y + x);
		} else if (y < 0 && Math.abs(x) <= Math.abs(y)) {
			return length * length - (length - 1) * 2 + (y - x);
		} else if (x > 0 && Math.abs(x) >= Math.abs(y)) {
			return length * length - (length - 1) * 3 + (-y - x);
		}
		return 0;
	}

	public static int getTriangleNumber(int n, int limit)
	{
		// Points that reached limit get full intensity. Other counts form a triangle wave of
		// period 510, e.g. 300 → 210.
		if (n == limit) return 255;
		n %= 510;
		if (n >= 255) n = 510 - n;
		return n;
	}
}
