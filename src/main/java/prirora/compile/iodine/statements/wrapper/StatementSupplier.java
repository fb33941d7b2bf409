/*
 * Indirection for a statement that must be referenced before it exists, for example a recursive
 * rule; parse resolves the target through the supplier on every call. The default supplier reads
 * the statement field, so set can fill that field in later. The constructor that takes a supplier
 * replaces this default, and after that set no longer affects parsing.
 */
package prirora.compile.iodine.statements.wrapper;

import java.util.function.Predicate;
import java.util.function.Supplier;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementSupplier<T> implements IStatement<T>, Supplier<IStatement<T>>
{

	public IStatement<T> statement;
	public Supplier<IStatement<T>> supplier = () -> statement;

	public StatementSupplier()
	{

	}

	public StatementSupplier(IStatement<T> statement)
	{
		this.statement = statement;
	}

	public StatementSupplier(Supplier<IStatement<T>> supplier)
	{
		this.supplier = supplier;
	}

	@Override
	public INode<? extends T> parse(CompileArguments compileArguments, int start, Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		// The target is looked up at parse time, so it must be non-null by then.
		return supplier.get().parse(compileArguments, start, predicateNode);
	}

	public void set(IStatement<T> statement)
	{
		this.statement = statement;
	}

	@Override
	public IStatement<T> get()
	{
		return supplier.get();
	}

}
