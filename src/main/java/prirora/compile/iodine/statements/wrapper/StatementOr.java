/*
 * Ordered choice: tries the alternatives in the order they were added and returns the first
 * successful parse, without looking for a longer match among the later ones.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.ArrayList;
import java.util.function.Predicate;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementOr<T> implements IStatement<T>
{

	public ArrayList<IStatement<? extends T>> statements = new ArrayList<>();

	public StatementOr()
	{

	}

	/**
	 * Each alternative is wrapped so that its subtype result fits the common type T; returning
	 * this lets calls chain.
	 */
	public StatementOr<T> or(IStatement<? extends T> statement)
	{
		statements.add(new StatementWrapper<>(statement));
		return this;
	}

	@Override
	public INode<? extends T> parse(CompileArguments compileArguments, int start, Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		for (int i = 0; i < statements.size(); i++) {
			// Sleeping for zero milliseconds throws InterruptedException if the thread has been
			// interrupted, so a long parse can be cancelled between alternatives.
			Thread.sleep(0);

			IStatement<? extends T> statement = statements.get(i);

			INode<? extends T> node = statement.parse(compileArguments, start, candidate -> predicateNode.test(INode.cast(candidate)));
			// The first success ends the loop, so the order of the or calls sets priority.
			if (node != null) return node;
		}
		return null;
	}

}
