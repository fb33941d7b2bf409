/*
 * Repeats one child syntax and yields a result after every repetition count that the length
 * predicate accepts. Because the same syntax is offered at every position, the depth stops growing
 * only when the child fails to match. With predicate n -> n >= 1, a child matching "a" once, and
 * input "aaa", results come for 1, 2 and then 3 repetitions.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.UnaryOperator;

import prirora.compile.bromine.v1_8.Syntax;

/**
 * 構文のつなぎ方のうちの１つです。
 * 指定された回数だけループします。
 */
public class SyntaxLoop<N, C> extends SyntaxConnectionBase<N>
{

	private Function<TagConnection, N> functionNode;
	/**
	 * Tested with the number of children parsed so far. Count 0 is checked once, on the first
	 * call.
	 */
	private IntPredicate predicateLength;
	private Syntax<C> syntax;
	private IHandleSetNode<N, C> handleSetNode;
	private IHandleDeleteNode<N> handleDeleteNode;

	public SyntaxLoop(UnaryOperator<N> cloner,
		Function<TagConnection, N> functionNode,
		IntPredicate predicateLength,
		Syntax<C> syntax,
		IHandleSetNode<N, C> handleSetNode,
		IHandleDeleteNode<N> handleDeleteNode)
	{
		super(cloner);
		this.functionNode = functionNode;
		this.predicateLength = predicateLength;
		this.syntax = syntax;
		this.handleSetNode = handleSetNode;
		this.handleDeleteNode = handleDeleteNode;
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		return predicateLength.test(length);
	}

	@Override
	protected N getNode(TagConnection tag)
	{
		return functionNode.apply(tag);
	}

	@Override
	protected Syntax<?> getSyntax(int index)
	{
		return syntax;
	}

	@Override
	protected void setNode(N node, int index, Object nodeChild)
	{
		// Every value passed here comes from the single Syntax<C>, which is what the cast to C
		// relies on.
		handleSetNode.setNode(node, index, (C) nodeChild);
	}

	@Override
	protected void deleteNode(N node, int index)
	{
		handleDeleteNode.deleteNode(node, index);
	}

}
