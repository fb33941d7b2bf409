/*
 * Makes an element optional by wrapping its syntax in HBromine.optional, with a factory that
 * returns null for every tag.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeOptional extends NodeElement implements INodeLithiumBromide
{

	public NodeElement node;

	@Override
	public String toString()
	{
		// Prints only the inner element, so the text form does not show that it is optional.
		return node.toString();
	}

	@Override
	public NodeOptional clone()
	{
		NodeOptional node = new NodeOptional();
		node.node = this.node;
		return node;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return HBromine.optional(node.getSyntax(arguments), tag -> null);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(node);
	}

}
