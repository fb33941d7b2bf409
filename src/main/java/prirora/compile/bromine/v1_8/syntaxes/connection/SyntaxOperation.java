/*
 * Parses operands separated by operators: operands at even positions, operators at odd ones. A
 * result is yielded whenever an operand ends the sequence. The index handed to the handlers counts
 * every child in the sequence, so the second operand arrives with index 2 and the first operator
 * with index 1.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

import java.util.function.Function;
import java.util.function.UnaryOperator;

import prirora.compile.bromine.v1_8.Syntax;

/**
 * 構文のつなぎ方のうちの１つです。
 * 項1つ以上と、その間の演算子を要求します。
 */
public class SyntaxOperation<N, T, O> extends SyntaxConnectionBase<N>
{

	private Function<TagConnection, N> functionNode;
	private Syntax<T> syntaxOperand;
	private Syntax<O> syntaxOperator;
	private IHandleSetNode<N, T> handleSetNodeTerm;
	private IHandleSetNode<N, O> handleSetNodeOperation;
	private IHandleDeleteNode<N> handleDeleteNodeTerm;
	private IHandleDeleteNode<N> handleDeleteNodeOperation;

	public SyntaxOperation(UnaryOperator<N> cloner,
		Function<TagConnection, N> functionNode,
		Syntax<T> syntaxOperand,
		Syntax<O> syntaxOperator,
		IHandleSetNode<N, T> handleSetNodeTerm,
		IHandleSetNode<N, O> handleSetNodeOperation,
		IHandleDeleteNode<N> handleDeleteNodeTerm,
		IHandleDeleteNode<N> handleDeleteNodeOperation)
	{
		super(cloner);
		this.functionNode = functionNode;
		this.syntaxOperand = syntaxOperand;
		this.syntaxOperator = syntaxOperator;
		this.handleSetNodeTerm = handleSetNodeTerm;
		this.handleSetNodeOperation = handleSetNodeOperation;
		this.handleDeleteNodeTerm = handleDeleteNodeTerm;
		this.handleDeleteNodeOperation = handleDeleteNodeOperation;
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		// Only odd counts end a result: "1" gives length 1 and "1+2" gives 3. "1+" gives 2, so a
		// trailing operator is never part of a result.
		return length % 2 == 1;
	}

	@Override
	protected N getNode(TagConnection tag)
	{
		return functionNode.apply(tag);
	}

	@Override
	protected Syntax<?> getSyntax(int index)
	{
		// Position 0 is an operand, and each operand is followed by an operator slot: positions 0,
		// 2, 4 are operands and 1, 3 are operators.
		return index % 2 == 0 ? syntaxOperand : syntaxOperator;
	}

	@Override
	protected void setNode(N node, int index, Object nodeChild)
	{
		// Picks the handler by the same parity rule as getSyntax, so a value always goes to the
		// handler of the syntax that produced it.
		if (index % 2 == 0) {
			handleSetNodeTerm.setNode(node, index, (T) nodeChild);
		} else {
			handleSetNodeOperation.setNode(node, index, (O) nodeChild);
		}
	}

	@Override
	protected void deleteNode(N node, int index)
	{
		// Undo follows the same parity as set, so each removal reaches the handler that stored the
		// child.
		if (index % 2 == 0) {
			handleDeleteNodeTerm.deleteNode(node, index);
		} else {
			handleDeleteNodeOperation.deleteNode(node, index);
		}
	}

}
