package prirora.compile.iodine.statements.connection;

import prirora.compile.iodine.NodeBase;

/**
 * Node built by a connection statement; its length grows and shrinks while the search backtracks.
 */
public class NodeConnection<T> extends NodeBase<T>
{

	private final int start;
	private int length;
	private final T tag;

	public NodeConnection(int start, int length, T tag)
	{
		this.start = start;
		this.length = length;
		this.tag = tag;
	}

	@Override
	public int getStart()
	{
		return start;
	}

	@Override
	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	@Override
	public T getTag()
	{
		return tag;
	}

}
