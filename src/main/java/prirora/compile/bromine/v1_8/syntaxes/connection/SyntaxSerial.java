/*
 * Parses a fixed list of child syntaxes in order, each with its own set and delete handler, and
 * accepts only a run that matches all of them. Children are added with and() before parsing.
 * Backtracking from the base class retries earlier children when a later one cannot match.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import prirora.compile.bromine.v1_8.Syntax;

/**
 * 構文のつなぎ方のうちの１つです。
 * 指定された順番に次々と構文を解析していきます。
 */
public class SyntaxSerial<N> extends SyntaxConnectionBase<N>
{

	private Function<TagConnection, N> functionNode;
	/**
	 * Number of children added by and(); it always equals the size of each of the three lists.
	 */
	private int length = 0;
	private ArrayList<Syntax<?>> syntaxes = new ArrayList<>();
	private ArrayList<IHandleSetNode<N, ?>> handlesSetNode = new ArrayList<>();
	private ArrayList<IHandleDeleteNode<N>> handlesDeleteNode = new ArrayList<>();

	public SyntaxSerial(UnaryOperator<N> cloner, Function<TagConnection, N> functionNode)
	{
		super(cloner);
		this.functionNode = functionNode;
	}

	/**
	 * Appends one child. The three lists stay index-aligned, so position k uses syntaxes[k] and
	 * the two handlers at k. Returns this so calls can be chained.
	 */
	public <C> SyntaxSerial<N> and(Syntax<C> syntax, IHandleSetNode<N, C> handleSetNode, IHandleDeleteNode<N> handleDeleteNode)
	{
		length++;
		syntaxes.add(syntax);
		handlesSetNode.add(handleSetNode);
		handlesDeleteNode.add(handleDeleteNode);
		return this;
	}

	@Override
	protected boolean isLengthAllowed(int length)
	{
		// Only a run through every child is a result. With no children, the empty run is accepted
		// on the first call and iteration then ends.
		return length == this.length;
	}

	@Override
	protected N getNode(TagConnection tag)
	{
		return functionNode.apply(tag);
	}

	@Override
	protected Syntax<?> getSyntax(int index)
	{
		// Past the last child this returns null, which the base class treats as an exhausted
		// level, so the search never goes deeper than the list.
		if (index >= syntaxes.size()) return null;
		return syntaxes.get(index);
	}

	@Override
	protected void setNode(N node, int index, Object nodeChild)
	{
		((IHandleSetNode) handlesSetNode.get(index)).setNode(node, index, nodeChild);
	}

	@Override
	protected void deleteNode(N node, int index)
	{
		// The position given to the handler is the same index used to pick it.
		handlesDeleteNode.get(index).deleteNode(node, index);
	}

}
