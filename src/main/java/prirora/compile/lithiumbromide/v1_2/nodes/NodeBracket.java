/*
 * Represents a parenthesised group of alternatives. It adds nothing to parsing: syntax creation
 * and child traversal go straight to the inner NodeOr, and the brackets appear only when the node
 * is printed.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeBracket extends NodeElement
{

	public NodeOr node;

	@Override
	public String toString()
	{
		return "(" + node + ")";
	}

	@Override
	public NodeBracket clone()
	{
		// The copy shares the same inner NodeOr object rather than a copy of it.
		NodeBracket node = new NodeBracket();
		node.node = this.node;
		return node;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return node.getSyntax(arguments);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(node);
	}

}
