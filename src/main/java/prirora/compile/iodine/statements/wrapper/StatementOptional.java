/*
 * Tries a statement and, if it yields nothing, still succeeds with an empty node at the start
 * position, so the match may consume no input at all.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Predicate;
import java.util.function.Supplier;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.statements.StatementCreatorNode;

public class StatementOptional<T> extends StatementCreatorNode<T>
{

	public IStatement<T> statement;

	public StatementOptional(Supplier<T> creatorTag, IStatement<T> statement)
	{
		super(creatorTag);

		this.statement = statement;
	}

	@Override
	public INode<? extends T> parse(CompileArguments compileArguments, int start, Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		INode<? extends T> node;

		// Each candidate is cast so that the caller's predicate, which is typed for INode<T>, can
		// test nodes of the inner wildcard type.
		node = statement.parse(compileArguments, start, candidate -> predicateNode.test(INode.cast(candidate)));
		if (node != null) return node;

		// nothing matched: fall back to an empty node at the start position
		node = createNode(start, 0);
		// The empty fallback must still pass the caller's predicate; if the predicate rejects it,
		// the whole optional fails with null.
		if (predicateNode.test(INode.cast(node))) {
			return node;
		}

		return null;
	}

}
