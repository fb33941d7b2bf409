package prirora.compile.iodine.statements.connection;

import prirora.compile.iodine.Node;

/**
 * Node built by a connection statement; its length grows and shrinks while the search backtracks.
 */
public class NodeConnection<T> extends Node<T>
{

	public NodeConnection(int start, int length, T tag)
	{
		super(start, length, tag);
	}

	/**
	 * Only the length changes; start keeps the value given at construction.
	 */
	public void setLength(int length)
	{
		this.length = length;
	}

}
