/*
 * Holds a regular-expression token as written, with its double quotes. It turns the token into a
 * regex syntax whose value function returns the tag unchanged.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeRegex extends NodeElement
{

	public String string;

	public NodeRegex(String string)
	{
		this.string = string;
	}

	@Override
	public String toString()
	{
		return string;
	}

	@Override
	public NodeRegex clone()
	{
		return new NodeRegex(string);
	}

	public String getEscaped()
	{
		// Drops the first and last characters, so string needs at least two or substring throws.
		// Then \" becomes " and \\ becomes \; for example, the text "a\"b" yields a"b.
		String tmp = string.substring(1, string.length() - 1);
		tmp = tmp.replace("\\\"", "\"");
		tmp = tmp.replace("\\\\", "\\");
		return tmp;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		return HBromine.regex(getEscaped(), tag -> tag);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{

	}

}
