/*
 * Attaches a name to another element and prints as <name>=child. Parsing is unchanged, because
 * getSyntax and forEach pass straight to the wrapped element.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeElementNamed extends NodeElement implements INodeLithiumBromide
{

	public NodeElement node;
	public String name;

	@Override
	public NodeElementNamed clone()
	{
		NodeElementNamed node = new NodeElementNamed();
		node.node = this.node;
		node.name = this.name;
		return node;
	}

	@Override
	public String toString()
	{
		return "<" + name + ">=" + this.node;
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(node);
	}

	/**
	 * The name is not used here. NodeSerialHandled reads it directly, so it can also store the
	 * child's result under that name.
	 */
	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return node.getSyntax(arguments);
	}

}
