/*
 * Parses from a start offset into a node, checking candidates with a predicate.
 */
package prirora.compile.iodine;

import java.util.function.Predicate;

public interface IStatement<T>
{

	public INode<? extends T> parse(CompileArguments args, int start, Predicate<INode<T>> predicateResult) throws InterruptedException;

}
