/*
 * Parses alternating sequences of the form expression operator expression and so on, handing each
 * matched node to the tag under an index counted within its kind. The overridden hooks supply the
 * statement for each position, the allowed lengths and the setter for each child.
 */
package prirora.compile.iodine.util;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.statements.connection.NodeConnection;
import prirora.compile.iodine.statements.connection.StatementConnectionBase;

public class StatementOperator<T extends ITagOperator<E, O>, E, O> extends StatementConnectionBase<T>
{

	public IStatement<E> expression;
	public IStatement<O> operator;

	public StatementOperator(Supplier<T> creatorTag, IStatement<E> expression, IStatement<O> operator)
	{
		super(creatorTag);

		this.expression = expression;
		this.operator = operator;
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		// Only odd lengths are allowed, so a sequence starts and ends with an expression; for
		// example, length 5 is expression operator expression operator expression.
		return length % 2 == 1;
	}

	@Override
	protected IStatement<?> getStatement(int index)
	{
		// Position 0 and every even position take an expression, and odd positions take an
		// operator.
		return index % 2 == 1 ? operator : expression;
	}

	@Override
	protected int getMaxLength()
	{
		return 9999999;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BiConsumer<NodeConnection<T>, INode<?>> getSetterNode(int index)
	{
		// Positions are renumbered within their kind; for example, position 3 becomes operator
		// (3-1)/2 = 1, and position 4 becomes expression 4/2 = 2.
		if (index % 2 == 1) {
			return (built, node) -> built.getTag().setOperator((index - 1) / 2, (INode<O>) node);
		} else {
			return (built, node) -> built.getTag().setExpression(index / 2, (INode<E>) node);
		}
	}

}
