/*
 * Defines a parse-tree node as a start offset, a length and a tag. It also offers factories for a
 * plain node, a widening view and a tag-mapping view.
 */
package prirora.compile.iodine;

import java.util.function.Function;

public interface INode<T>
{

	public int getStart();

	public int getLength();

	public T getTag();

	public static <T> INode<T> create(int start, int length, T tag)
	{
		return new Node<>(start, length, tag);
	}

	public static <IN extends OUT, OUT> INode<OUT> cast(INode<IN> node)
	{
		// Both views return null for a null node, so a failed parse stays null.
		if (node == null) return null;
		// Each call reads through, so later changes to the wrapped node show up here.
		return new NodeBase<OUT>()
		{
			@Override
			public int getStart()
			{
				return node.getStart();
			}

			@Override
			public int getLength()
			{
				return node.getLength();
			}

			@Override
			public OUT getTag()
			{
				return node.getTag();
			}
		};
	}

	public static <IN, OUT> INode<OUT> map(INode<? extends IN> node, Function<IN, OUT> function)
	{
		if (node == null) return null;
		return new NodeBase<OUT>()
		{
			// The function runs once at construction, and its result is cached, while start and
			// length still read through.
			private OUT tag = function.apply(node.getTag());

			@Override
			public int getStart()
			{
				return node.getStart();
			}

			@Override
			public int getLength()
			{
				return node.getLength();
			}

			@Override
			public OUT getTag()
			{
				return tag;
			}
		};
	}

}
