/*
 * Node with child slots set by name or index; removing a child writes null through the same
 * setters.
 */
package prirora.compile.lithiumbromide.v1_2;

public interface ITNode
{

	public void setNode(String name, Object child);

	public void setNode(int index, Object child);

	public default void removeNode(String name)
	{
		setNode(name, null);
	}

	public default void removeNode(int index)
	{
		setNode(index, null);
	}

	public Object clone();

}
