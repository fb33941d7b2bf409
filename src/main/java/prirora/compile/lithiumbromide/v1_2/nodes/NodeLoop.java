/*
 * Represents a repetition written in braces. The inner alternatives' syntax is handed to
 * HBromine.loop, whose value is an ArrayList that receives each repeated child's result. getSyntax
 * then exposes that list-typed syntax under the Object type NodeElement requires.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import java.util.ArrayList;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeLoop extends NodeElement
{

	public NodeOr node;

	@Override
	public String toString()
	{
		return "{" + node + "}";
	}

	@Override
	public NodeLoop clone()
	{
		NodeLoop node = new NodeLoop();
		node.node = this.node;
		return node;
	}

	public Syntax<ArrayList<Object>> getSyntaxImpl(ArgumentsCreateCompiler arguments)
	{
		// The arguments, in order, are: copy a partial list, start an empty list, accept any
		// length, the repeated syntax, append a child's result, and remove the list's last entry.
		return HBromine.wrapper(HBromine.loop(
			node -> HLithiumBromide.clone(node),

			tag -> {
				return new ArrayList<>();
			},

			length -> true,

			node.getSyntax(arguments),

			(node, index, child) -> {
				node.add(child);
			},

			(node, index) -> {
				node.remove(node.size() - 1);
			}));
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return HBromine.wrapper(getSyntaxImpl(arguments));
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(node);
	}

}
