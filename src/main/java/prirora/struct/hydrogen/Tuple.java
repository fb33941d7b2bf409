/*
 * A pair of final values, set at construction and read by getX and getY.
 */
package prirora.struct.hydrogen;

public class Tuple<X, Y>
{

	private final X x;
	private final Y y;

	public Tuple(X x, Y y)
	{
		this.x = x;
		this.y = y;
	}

	public X getX()
	{
		return x;
	}

	public Y getY()
	{
		return y;
	}

}
