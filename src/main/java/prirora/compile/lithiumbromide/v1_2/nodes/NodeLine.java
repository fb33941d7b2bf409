/*
 * Holds one grammar rule, printed as left := right;, with a variable on the left and alternatives
 * on the right.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.Slot;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeLine implements INodeLithiumBromide
{

	public NodeVariable left;
	public NodeOr right;

	@Override
	public String toString()
	{
		return "" + left + " := " + right + ";";
	}

	@Override
	public NodeLine clone()
	{
		NodeLine node = new NodeLine();
		node.left = this.left;
		node.right = this.right;
		return node;
	}

	/**
	 * Writes the right side's syntax into slot.t rather than returning it. NodeVariable captures
	 * the Slot object for the same name, so it can reach this rule through that slot.
	 */
	public void putSyntax(ArgumentsCreateCompiler arguments)
	{
		Slot<Syntax<Object>> slot = arguments.getSlot(left.string);
		slot.t = right.getSyntax(arguments);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(left);
		consumer.accept(right);
	}

}
