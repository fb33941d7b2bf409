/*
 * Requires a parse to span the whole source. It accepts a candidate from the wrapped statement
 * only when the candidate's length equals the source length and the caller's predicate agrees, so
 * shorter candidates are refused and the wrapped statement can try other alternatives.
 */
package prirora.compile.iodine.statements;

import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementRoot<T> implements IStatement<T>
{

	public IStatement<T> statement;

	public StatementRoot(IStatement<T> statement)
	{
		this.statement = statement;
	}

	@Override
	public INode<? extends T> parse(
		CompileArguments compileArguments,
		int start,
		Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		return statement.parse(compileArguments, start, candidate -> {
			if (candidate.getLength() == compileArguments.getSource().length() && predicateNode.test(candidate)) {
				return true;
			} else {
				return false;
			}
		});
	}

	/**
	 * Starts at offset 0 with a predicate that accepts anything, so any result covers the entire
	 * source.
	 */
	public INode<? extends T> parse(CompileArguments compileArguments) throws InterruptedException
	{
		return parse(compileArguments, 0, node -> true);
	}

}
