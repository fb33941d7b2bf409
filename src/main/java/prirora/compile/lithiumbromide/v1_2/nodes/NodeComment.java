/*
 * Stands for a comment in the grammar text: it prints as an empty string, has no children and
 * yields no syntax.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeComment implements INodeLithiumBromide
{

	@Override
	public String toString()
	{
		return "";
	}

	@Override
	public NodeComment clone()
	{
		return new NodeComment();
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{

	}

}
