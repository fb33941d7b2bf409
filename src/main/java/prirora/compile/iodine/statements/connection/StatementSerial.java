/*
 * Parses a fixed list of statements one after another. and appends a statement together with the
 * setter that stores its node in the tag, and it returns this so calls can be chained. Only the
 * full count is allowed, so every statement must match in order.
 */
package prirora.compile.iodine.statements.connection;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;

public class StatementSerial<T> extends StatementConnectionBase<T>
{

	public ArrayList<IStatement<?>> statements = new ArrayList<>();
	public ArrayList<BiConsumer<NodeConnection<T>, INode<?>>> setters = new ArrayList<>();

	public StatementSerial(Supplier<T> creatorTag)
	{
		super(creatorTag);
	}

	public <C> StatementSerial<T> and(IStatement<C> statement, BiConsumer<NodeConnection<T>, INode<C>> setter)
	{
		this.statements.add(statement);
		// The double cast erases the child type so that setters for any node type share one list.
		// Each setter only receives nodes from its own statement, or null.
		this.setters.add((BiConsumer<NodeConnection<T>, INode<?>>) (BiConsumer<NodeConnection<T>, ?>) setter);
		return this;
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		return length == statements.size();
	}

	@Override
	protected IStatement<?> getStatement(int i)
	{
		return statements.get(i);
	}

	@Override
	protected BiConsumer<NodeConnection<T>, INode<?>> getSetterNode(int i)
	{
		return setters.get(i);
	}

	@Override
	protected int getMaxLength()
	{
		return statements.size();
	}

}
