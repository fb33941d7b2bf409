/*
 * Matches a regular expression exactly at the start position. It builds a node over the matched
 * text and lets the tag read the match. The node is returned only if the caller's predicate
 * accepts it. When nothing matches, it registers an expected-token message and returns null.
 */
package prirora.compile.iodine.statements;

import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;

public class StatementPattern<T extends ITagPattern> extends StatementCreatorNode<T>
{

	public Pattern pattern;
	public String messageString;

	public StatementPattern(Supplier<T> creatorTag, Pattern pattern, String messageString)
	{
		super(creatorTag);
		this.pattern = pattern;
		this.messageString = messageString;
	}

	@Override
	public INode<? extends T> parse(
		CompileArguments compileArguments,
		int start,
		Predicate<INode<T>> predicateNode)
	{
		Matcher matcher = pattern.matcher(compileArguments.getSource());
		// find can succeed further along the source, so the start check rejects any match that
		// does not begin exactly at start. An empty match is still accepted.
		if (matcher.find(start) && matcher.start() == start) {
			String string = matcher.group();
			INode<T> node = createNode(start, string.length());
			node.getTag().set(string, matcher);

			return predicateNode.test(node) ? node : null;
		} else {
			compileArguments.registerMessage(start, () -> "次のトークンが考えられます: " + messageString);
			return null;
		}
	}

}
