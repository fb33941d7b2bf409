/*
 * Widens a statement's result type from IN to its supertype OUT by casting each candidate before
 * the caller's OUT-typed predicate tests it.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementWrapper<IN extends OUT, OUT> implements IStatement<OUT>
{

	public IStatement<IN> statement;

	public StatementWrapper(IStatement<IN> statement)
	{
		this.statement = statement;
	}

	@Override
	public INode<? extends OUT> parse(CompileArguments compileArguments, int start, Predicate<INode<OUT>> predicateNode) throws InterruptedException
	{
		// The returned node needs no conversion, because INode<? extends IN> already fits INode<?
		// extends OUT>.
		return statement.parse(compileArguments, start, candidate -> predicateNode.test(INode.cast(candidate)));
	}

}
