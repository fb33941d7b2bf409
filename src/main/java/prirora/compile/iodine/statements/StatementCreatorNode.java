/*
 * Base for leaf statements: createNode builds a node over the given span, with a new tag from the
 * supplier on each call.
 */
package prirora.compile.iodine.statements;

import java.util.function.Supplier;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public abstract class StatementCreatorNode<T> implements IStatement<T>
{

	private Supplier<T> creatorTag;

	public StatementCreatorNode(Supplier<T> creatorTag)
	{
		this.creatorTag = creatorTag;
	}

	public INode<T> createNode(int start, int length)
	{
		return INode.create(start, length, creatorTag.get());
	}

}
