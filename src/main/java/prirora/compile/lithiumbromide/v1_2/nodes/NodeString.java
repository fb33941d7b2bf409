/*
 * Holds a literal string token as written, with its single quotes. It turns the token into a
 * string syntax whose value function returns the tag unchanged.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeString extends NodeElement
{

	public String string;

	public NodeString(String string)
	{
		this.string = string;
	}

	@Override
	public String toString()
	{
		return string;
	}

	@Override
	public NodeString clone()
	{
		return new NodeString(string);
	}

	public String getEscaped()
	{
		// Strips the first and last characters, so string needs at least two or substring throws.
		// Then \' becomes ' and \\ becomes \; for example, the text 'it\'s' yields it's.
		String tmp = string.substring(1, string.length() - 1);
		tmp = tmp.replace("\\'", "'");
		tmp = tmp.replace("\\\\", "\\");
		return tmp;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return HBromine.string(getEscaped(), tag -> tag);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{

	}

}
