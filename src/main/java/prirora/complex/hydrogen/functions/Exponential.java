package prirora.complex.hydrogen.functions;

import prirora.complex.hydrogen.StructureComplex;

/**
 * Each function works in place on its first argument.
 */
public class Exponential
{

	public static void exp(StructureComplex z)
	{
		// e^(a+bi) = e^a (cos b + i sin b); for example, i times pi gives -1 up to rounding.
		double r = Math.exp(z.re);
		z.set(r * Math.cos(z.im), r * Math.sin(z.im));
	}

	/**
	 * The principal value: the argument lies in (-pi, pi].
	 */
	public static void log(StructureComplex z)
	{
		z.set(Math.log(z.getAbstract()), z.getArgument());
	}

	/**
	 * z^w = exp(w log z); 0^w is 0, and 1 when w is 0.
	 */
	public static void pow(StructureComplex z, StructureComplex w)
	{
		if (z.re == 0 && z.im == 0) {
			z.set(w.re == 0 && w.im == 0 ? 1 : 0, 0);
			return;
		}
		log(z);
		z.mul(w);
		exp(z);
	}

	public static void pow(StructureComplex z, double n)
	{
		// Uses the principal argument: z = -4 with n = 0.5 gives 2i.
		double r = Math.pow(z.getAbstract(), n);
		double theta = z.getArgument() * n;
		z.set(r * Math.cos(theta), r * Math.sin(theta));
	}

}
