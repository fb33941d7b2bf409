/*
 * Repeats one statement as a connection and hands each repetition to the tag by index. A
 * repetition count may end the loop when predicateLength allows it. Repetitions tried after an
 * allowed count must consume input, which keeps the loop from standing still at one position.
 */
package prirora.compile.iodine.statements.connection;

import java.util.function.BiConsumer;
import java.util.function.IntPredicate;
import java.util.function.Supplier;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.statements.wrapper.StatementFilter;

public class StatementLoop<T extends ITagParent<C>, C> extends StatementConnectionBase<T>
{

	/**
	 * Decides which repetition counts may end the loop; the two-argument constructor allows any
	 * count, including zero.
	 */
	public IntPredicate predicateLength;
	public IStatement<C> statement;

	public StatementLoop(Supplier<T> creatorTag, IntPredicate predicateLength, IStatement<C> statement)
	{
		super(creatorTag);
		this.predicateLength = predicateLength;
		this.statement = statement;
	}

	public StatementLoop(Supplier<T> creatorTag, IStatement<C> statement)
	{
		this(creatorTag, i -> true, statement);
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		return predicateLength.test(length);
	}

	@Override
	protected IStatement<C> getStatement(int i)
	{
		// Once i repetitions are accepted, one more that matches nothing would only repeat the
		// same position without end, so only repetitions that advance are tried.
		if (isLengthAllowed(i)) return new StatementFilter<>(statement, node -> node.getLength() > 0);
		return statement;
	}

	@Override
	protected int getMaxLength()
	{
		// Acts only as an upper bound on the number of repetitions.
		return 9999999;
	}

	@Override
	protected BiConsumer<NodeConnection<T>, INode<?>> getSetterNode(int i)
	{
		// The cast is unchecked, and the nodes passed here come from statement, or are null on
		// undo.
		return (built, node) -> built.getTag().set(i, (INode<C>) node);
	}

}
