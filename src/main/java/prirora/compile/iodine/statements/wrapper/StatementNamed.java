/*
 * Delegates parsing unchanged and, when it succeeds, stamps a fixed name onto the tag of the
 * resulting node.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementNamed<T extends ITagNamed> implements IStatement<T>
{

	public IStatement<T> statement;
	public String name;

	public StatementNamed(IStatement<T> statement, String name)
	{
		this.statement = statement;
		this.name = name;
	}

	@Override
	public INode<? extends T> parse(CompileArguments compileArguments, int start, Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		INode<? extends T> node = statement.parse(compileArguments, start, predicateNode);
		// A failed parse yields null, so there is no tag to name.
		if (node == null) return null;

		// The name is written only after the inner parse has finished, and only on the node that
		// is returned.
		node.getTag().setName(name);
		return node;
	}

}
