/*
 * Validation defaults recurse through forEach into the children of each node, so a node without
 * children ends the walk.
 */
package prirora.compile.lithiumbromide.v1_2.node;

public interface INodeLithiumBromide
{

	/**
	 * Lets the visitor throw checked exceptions, which java.util.function.Consumer cannot do.
	 */
	public static interface Consumer
	{

		public void accept(INodeLithiumBromide node)
			throws Exception;

	}

	public default void validate(ArgumentsValidate arguments)
		throws Exception
	{
		forEach(node -> {
			node.validate(arguments);
		});
	}

	/**
	 * 直接でも間接でもただの子供ノードを走査します。
	 */
	public void forEach(Consumer consumer)
		throws Exception;

	public default void validatePost(ArgumentsValidatePost arguments)
		throws Exception
	{
		forEach(node -> {
			node.validatePost(arguments);
		});
	}

}
