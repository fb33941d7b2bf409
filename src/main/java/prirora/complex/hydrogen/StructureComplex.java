/*
 * Holds a complex number as two public doubles and changes it in place. Every operation ends in
 * set and returns this, so calls chain, as in z.mul(w).add(c).
 */
package prirora.complex.hydrogen;

/**
 * A mutable complex number; the operations work in place and return this.
 */
public class StructureComplex
{

	public double re;
	public double im;

	public StructureComplex()
	{

	}

	public StructureComplex(double re, double im)
	{
		set(re, im);
	}

	public StructureComplex set(double re, double im)
	{
		this.re = re;
		this.im = im;
		return this;
	}

	public StructureComplex set(StructureComplex other)
	{
		return set(other.re, other.im);
	}

	public StructureComplex add(StructureComplex other)
	{
		return set(re + other.re, im + other.im);
	}

	public StructureComplex sub(StructureComplex other)
	{
		return set(re - other.re, im - other.im);
	}

	public StructureComplex mul(StructureComplex other)
	{
		// Both parts are computed from the old values before set stores them, so a.mul(a) squares
		// correctly: (1+2i)(1+2i) gives re 1-4 = -3 and im 2+2 = 4.
		return set(re * other.re - im * other.im, re * other.im + im * other.re);
	}

	public StructureComplex div(StructureComplex other)
	{
		// Multiplies by the conjugate of other and divides by its squared modulus. (1+2i)/(1+1i)
		// gives d = 2, re = (1+2)/2 = 1.5, im = (2-1)/2 = 0.5.
		double d = other.getAbstract2();
		return set((re * other.re + im * other.im) / d, (im * other.re - re * other.im) / d);
	}

	public StructureComplex neg()
	{
		return set(-re, -im);
	}

	/**
	 * 1 / z
	 */
	public StructureComplex inv()
	{
		double d = getAbstract2();
		return set(re / d, -im / d);
	}

	/**
	 * The conjugate.
	 */
	public StructureComplex con()
	{
		return set(re, -im);
	}

	public double getAbstract()
	{
		return Math.hypot(re, im);
	}

	public double getAbstract2()
	{
		// The squared modulus, without the square root that getAbstract takes through hypot.
		return re * re + im * im;
	}

	public double getArgument()
	{
		return Math.atan2(im, re);
	}

}
