/*
 * Holds alternatives separated by | and merges them into one syntax. A lone alternative is
 * returned as it is; otherwise every alternative is added to a SyntaxOr in list order.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import java.util.ArrayList;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxOr;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeOr implements INodeLithiumBromide
{

	public ArrayList<NodeElement> nodes = new ArrayList<>();

	@Override
	public String toString()
	{
		return nodes.stream()
			.map(node -> node.toString())
			.collect(Collectors.joining(" | "));
	}

	@Override
	public NodeOr clone()
	{
		NodeOr node = new NodeOr();
		node.nodes = HLithiumBromide.clone(nodes);
		return node;
	}

	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		// With exactly one alternative, no SyntaxOr is made. An empty list falls through and
		// yields a SyntaxOr with no alternatives added.
		if (nodes.size() == 1) return nodes.get(0).getSyntax(arguments);

		SyntaxOr<Object> or = HBromine.or(Object.class);
		nodes.forEach(node -> or.or(node.getSyntax(arguments)));
		return or;
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		for (NodeElement node : nodes) {
			consumer.accept(node);
		}
	}

}
