/*
 * Always matches with no input: it builds a zero-length node at the start position with a new tag
 * and returns it if the caller's predicate accepts it, otherwise null. It never registers a
 * message.
 */
package prirora.compile.iodine.statements;

import java.util.function.Predicate;
import java.util.function.Supplier;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;

public class StatementVoid<T> extends StatementCreatorNode<T>
{

	public StatementVoid(Supplier<T> creatorTag)
	{
		super(creatorTag);
	}

	@Override
	public INode<? extends T> parse(
		CompileArguments compileArguments,
		int start,
		Predicate<INode<T>> predicateNode)
	{
		INode<T> node = createNode(start, 0);

		return predicateNode.test(node) ? node : null;
	}

}
