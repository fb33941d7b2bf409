/*
 * Receives the operands and operators that StatementOperator parses, each numbered within its own
 * kind.
 */
package prirora.compile.iodine.util;

import prirora.compile.iodine.INode;

public interface ITagOperator<E, O>
{

	/**
	 * @param index StatementOperatorで記された項目のindex
	 */
	public void setExpression(int index, INode<E> node);

	/**
	 * @param index StatementOperatorで記された項目のindex
	 */
	public void setOperator(int index, INode<O> node);

}
