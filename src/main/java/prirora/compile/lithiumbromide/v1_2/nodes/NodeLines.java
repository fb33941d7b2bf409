/*
 * Holds a whole grammar as an ordered list of rules and turns it into a bromine compiler.
 * createCompiler first lets every line store its syntax in its named slot, then builds the
 * compiler from the slot named "root". The grammar's entry point is therefore whichever line
 * assigns root.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import java.util.ArrayList;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.util.CompilerBromine;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public class NodeLines implements INodeLithiumBromide
{

	public ArrayList<NodeLine> lines = new ArrayList<>();

	@Override
	public String toString()
	{
		return lines.stream()
			.map(line -> line.toString())
			.collect(Collectors.joining(System.lineSeparator()));
	}

	@Override
	public NodeLines clone()
	{
		NodeLines node = new NodeLines();
		node.lines = HLithiumBromide.clone(lines);
		return node;
	}

	public CompilerBromine<Object> createCompiler(ArgumentsCreateCompiler arguments)
	{
		// Every line runs before the compiler is created, so all the slots the lines assign are
		// filled by then. This lets a rule use a variable whose line comes later in the list.
		lines.forEach(node -> node.putSyntax(arguments));
		return HBromine.createCompiler(HBromine.root(HBromine.supplier(arguments.<Object> getSlot("root"))));
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		for (NodeLine line : lines) {
			consumer.accept(line);
		}
	}

}
