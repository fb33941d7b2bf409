/*
 * Computes the complex sine, cosine and tangent and their hyperbolic forms, each overwriting the
 * given StructureComplex with its result.
 */
package prirora.complex.hydrogen.functions;

import prirora.complex.hydrogen.StructureComplex;

/**
 * Each function works in place on its argument.
 */
public class Trigonometry
{

	public static void sin(StructureComplex z)
	{
		z.set(Math.sin(z.re) * Math.cosh(z.im), Math.cos(z.re) * Math.sinh(z.im));
	}

	public static void cos(StructureComplex z)
	{
		z.set(Math.cos(z.re) * Math.cosh(z.im), -Math.sin(z.re) * Math.sinh(z.im));
	}

	public static void tan(StructureComplex z)
	{
		// The copy keeps z's old value, since sin overwrites z before cos needs it; tan is then
		// sin(z) / cos(z).
		StructureComplex c = new StructureComplex(z.re, z.im);
		sin(z);
		cos(c);
		z.div(c);
	}

	public static void sinh(StructureComplex z)
	{
		z.set(Math.sinh(z.re) * Math.cos(z.im), Math.cosh(z.re) * Math.sin(z.im));
	}

	public static void cosh(StructureComplex z)
	{
		z.set(Math.cosh(z.re) * Math.cos(z.im), Math.sinh(z.re) * Math.sin(z.im));
	}

	public static void tanh(StructureComplex z)
	{
		// The same copy as in tan, for sinh over cosh.
		StructureComplex c = new StructureComplex(z.re, z.im);
		sinh(z);
		cosh(c);
		z.div(c);
	}

}
