package prirora.util.hydrogen;

public class HMath
{

	/**
	 * A round step, 1, 2 or 5 times a power of ten, near the span given; 0.3 gives 0.2 and 70
	 * gives 50.
	 */
	public static double nice(double span)
	{
		// Span 70 gives unit 10 and mantissa 7, so the result is 5 * 10. The span must be
		// positive: 0 gives 0 and a negative span gives NaN.
		double unit = Math.pow(10, Math.floor(Math.log10(span)));
		double mantissa = span / unit;
		if (mantissa < 1.5) return unit;
		if (mantissa < 3.5) return 2 * unit;
		if (mantissa < 7.5) return 5 * unit;
		return 10 * unit;
	}

	public static double magnitude(double x, double y)
	{
		return Math.sqrt(magnitude2(x, y));
	}

	public static double magnitude2(double x, double y)
	{
		return x * x + y * y;
	}

}
