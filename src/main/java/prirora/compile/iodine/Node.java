package prirora.compile.iodine;

public class Node<T> extends NodeBase<T>
{

	/**
	 * No code here reassigns these; NodeConnection changes its length while a search backtracks.
	 */
	private int start;
	protected int length;
	private final T tag;

	public Node(int start, int length, T tag)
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

	@Override
	public T getTag()
	{
		return tag;
	}

}
