/*
 * Refers to a rule by name. getSyntax hands HBromine.supplier the Slot for that name, and
 * validatePost rejects any name that no rule defines.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsValidatePost;

public class NodeVariable extends NodeElement
{

	public String string;

	public NodeVariable(String string)
	{
		this.string = string;
	}

	@Override
	public String toString()
	{
		return string;
	}

	@Override
	public NodeVariable clone()
	{
		return new NodeVariable(string);
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		// Passes the Slot object, not its current t value. A rule stored there later by
		// NodeLine.putSyntax is therefore still reachable through it.
		return HBromine.supplier(arguments.getSlot(string));
	}

	@Override
	public void validatePost(ArgumentsValidatePost arguments) throws Exception
	{
		super.validatePost(arguments);

		// Runs after the inherited post-validation. An undefined name stops it with a
		// RuntimeException that names the variable.
		if (!arguments.existsVariable(string)) throw new RuntimeException("no such variable: " + string);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{

	}

}
