package prirora.struct.hydrogen;

/**
 * A mutable holder of one value, for lambdas that must refer to themselves.
 */
public class Struct1<X>
{

	/**
	 * Public and non-final so that a lambda can read it after capture and have it set later, which
	 * a captured local cannot be.
	 */
	public X x;

}
