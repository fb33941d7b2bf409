/*
 * Adapts a statement that produces IN nodes into one that produces OUT nodes, converting each
 * node's tag through the stored function.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Function;
import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementMap<IN, OUT> implements IStatement<OUT>
{

	public IStatement<IN> statement;
	public Function<IN, OUT> function;

	public StatementMap(IStatement<IN> statement, Function<IN, OUT> function)
	{
		this.statement = statement;
		this.function = function;
	}

	@Override
	public INode<? extends OUT> parse(CompileArguments compileArguments, int start, Predicate<INode<OUT>> predicateNode) throws InterruptedException
	{
		// The caller's predicate expects OUT nodes, so each IN candidate is mapped before it is
		// tested, and the accepted node is mapped again on return; function can therefore run more
		// than once for the same node.
		return INode.map(statement.parse(compileArguments, start, node -> {
			return predicateNode.test(INode.map(node, function));
		}), function);
	}

}
