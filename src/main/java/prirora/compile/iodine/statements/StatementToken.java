/*
 * Matches a fixed token at the start position with a chosen case sensitivity, and it can refuse a
 * match that runs on into further word characters. On success it builds a node over the source
 * text and hands the tag both that text and the token. The node is returned if the caller's
 * predicate accepts it. Any mismatch registers an expected-token message and yields null.
 */
package prirora.compile.iodine.statements;

import java.util.function.Predicate;
import java.util.function.Supplier;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.EnumCaseSensitivity;
import prirora.compile.iodine.INode;
import prirora.util.hydrogen.HString;

public class StatementToken<T extends ITagToken> extends StatementCreatorNode<T>
{

	public String token;
	public EnumCaseSensitivity caseSensitivity;
	/**
	 * Tests the character just after the token, and a true result refuses the match, so a keyword
	 * is not taken as the prefix of a longer word.
	 */
	public Predicate<Character> predicateCharacterIsTokenable;

	public StatementToken(
		Supplier<T> creatorTag,
		String token,
		EnumCaseSensitivity caseSensitivity,
		Predicate<Character> predicateCharacterIsTokenable)
	{
		super(creatorTag);
		this.token = token;
		this.caseSensitivity = caseSensitivity;
		this.predicateCharacterIsTokenable = predicateCharacterIsTokenable;
	}

	/**
	 * With isIdentifier set, a letter, digit or underscore after the token blocks the match, so
	 * "if" fails on "ifx" but matches "if(". Without it nothing blocks. The case mode is ALL, so
	 * characters are compared unchanged.
	 */
	public StatementToken(Supplier<T> creatorTag, String token, boolean isIdentifier)
	{
		this(creatorTag, token, EnumCaseSensitivity.ALL, ch -> {
			if (isIdentifier) {
				if ('a' <= ch && ch <= 'z') return true;
				if ('A' <= ch && ch <= 'Z') return true;
				if ('0' <= ch && ch <= '9') return true;
				if ('_' == ch) return true;
				return false;
			} else {
				return false;
			}
		});
	}

	@Override
	public INode<? extends T> parse(
		CompileArguments compileArguments,
		int start,
		Predicate<INode<T>> predicateNode)
	{
		String source = compileArguments.getSource();
		// The token must fit in the remaining source, and the following character, if there is
		// one, must not be tokenable. For example, a token of length 2 at start 3 in a source of
		// length 5 ends at the source's end, so charAt is never called past it.
		if ((start + token.length() <= source.length())
			&& (start + token.length() >= source.length() || !predicateCharacterIsTokenable.test(source.charAt(start
				+ token.length())))) {
			for (int i = 0; i < token.length(); i++) {
				char tokenChar = token.charAt(i);
				char sourceChar = source.charAt(start + i);
				switch (caseSensitivity) {
					case ALL:
						break;
					// HEAD ignores case only for the first character, while NONE ignores it for
					// every character.
					case HEAD:
						if (i == 0) {
							tokenChar = HString.toUpperCase(tokenChar);
							sourceChar = HString.toUpperCase(sourceChar);
						}
						break;
					case NONE:
						tokenChar = HString.toUpperCase(tokenChar);
						sourceChar = HString.toUpperCase(sourceChar);
						break;
				}
				if (tokenChar != sourceChar) {
					compileArguments.registerMessage(
						start,
						() -> "次のトークンが考えられます: '" + token + "'");
					return null;
				}
			}

			// The node keeps the source's own spelling, which can differ in case from token.
			String string = source.substring(start, start + token.length());
			INode<T> node = createNode(start, string.length());
			node.getTag().set(string, token);

			return predicateNode.test(node) ? node : null;
		} else {
			compileArguments.registerMessage(start, () -> "次のトークンが考えられます: '" + token + "'");
			return null;
		}
	}

}
