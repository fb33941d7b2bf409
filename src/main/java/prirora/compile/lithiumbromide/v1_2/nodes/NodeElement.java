/*
 * Base for grammar nodes that can stand inside an alternative or a sequence, each of which turns
 * itself into a Syntax built from the shared compile arguments.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.INodeLithiumBromide;

public abstract class NodeElement implements INodeLithiumBromide
{

	public abstract Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments);

}
