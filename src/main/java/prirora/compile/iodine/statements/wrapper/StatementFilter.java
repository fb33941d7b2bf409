/*
 * Wraps a statement so that every result must also satisfy a fixed predicate, in addition to
 * whatever predicate the caller passes at parse time.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementFilter<T> implements IStatement<T>
{

	public IStatement<T> statement;
	public Predicate<INode<T>> predicate;

	public StatementFilter(IStatement<T> statement, Predicate<INode<T>> predicate)
	{
		this.statement = statement;
		this.predicate = predicate;
	}

	@Override
	public INode<? extends T> parse(CompileArguments compileArguments, int start, Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		// predicate.and tests the stored predicate first and short-circuits, so the caller's
		// predicate only sees nodes the stored one has already accepted.
		return statement.parse(compileArguments, start, predicate.and(predicateNode));
	}

}
