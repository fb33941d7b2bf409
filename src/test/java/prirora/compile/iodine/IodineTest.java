/*
 * Exercises the parser combinators: token case rules and word boundaries, choice, loops and
 * optionals that backtrack, and the text of failure messages. The parse helper runs one statement
 * at offset 0 and accepts whatever node it offers. The compile helper instead goes through
 * StatementRoot and CompileManager, whose result must cover the whole source. TagToken and TagList
 * are bare tags that only record what the statements hand them.
 */
package prirora.compile.iodine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import prirora.compile.iodine.statements.ITagToken;
import prirora.compile.iodine.statements.StatementRoot;
import prirora.compile.iodine.statements.StatementToken;
import prirora.compile.iodine.statements.connection.ITagParent;
import prirora.compile.iodine.util.HStatements;

public class IodineTest
{

	/**
	 * Keeps only the matched source text, the first argument of set; the token argument is
	 * dropped.
	 */
	private static class TagToken implements ITagToken
	{

		public String string;

		@Override
		public void set(String string, String token)
		{
			this.string = string;
		}

	}

	private static class TagList implements ITagParent<TagToken>
	{

		public ArrayList<INode<TagToken>> nodes = new ArrayList<>();

		/**
		 * Pads with nulls so an index past the end is allowed: set(2, n) on an empty list leaves
		 * [null, null, n].
		 */
		@Override
		public void set(int index, INode<TagToken> node)
		{
			while (nodes.size() <= index) nodes.add(null);
			nodes.set(index, node);
		}

	}

	private static INode<? extends TagToken> parse(IStatement<TagToken> statement, String source) throws InterruptedException
	{
		// The reporter drops every message and the callback accepts any node, so a null result
		// means the text did not match at all.
		return statement.parse(new CompileArguments(source, (start, message) -> {}), 0, node -> true);
	}

	private static IStatement<TagToken> token(String token)
	{
		// The false flag asks for no boundary after the token, which is why "if" still matches at
		// the start of "ifx".
		return HStatements.token(TagToken::new, token, false);
	}

	private static <T> CompileResult<T> compile(IStatement<T> statement, String source) throws InterruptedException
	{
		return new CompileManager<>(new StatementRoot<>(statement)).parse(source);
	}

	@Test
	public void testTokenCaseSensitivity() throws InterruptedException
	{
		// ALL rejects any change of case, HEAD lets only the first character differ, and NONE
		// ignores case; the tag keeps the source text, "ABC", not "abc".
		assertNull(parse(new StatementToken<>(TagToken::new, "abc", EnumCaseSensitivity.ALL, ch -> false), "Abc"));
		assertEquals("Abc", parse(new StatementToken<>(TagToken::new, "abc", EnumCaseSensitivity.HEAD, ch -> false), "Abc").getTag().string);
		assertNull(parse(new StatementToken<>(TagToken::new, "abc", EnumCaseSensitivity.HEAD, ch -> false), "aBc"));
		assertEquals("ABC", parse(new StatementToken<>(TagToken::new, "abc", EnumCaseSensitivity.NONE, ch -> false), "ABC").getTag().string);

		// An identifier token needs a boundary after it.
		assertNull(parse(HStatements.token(TagToken::new, "if", true), "ifx"));
		assertEquals(2, parse(HStatements.token(TagToken::new, "if", true), "if(").getLength());
		assertEquals(2, parse(token("if"), "ifx").getLength());
	}

	@Test
	public void testChoiceAndBacktracking() throws InterruptedException
	{
		// The first alternative that the caller accepts wins.
		IStatement<TagToken> or = HStatements.<TagToken> or().or(token("a")).or(token("ab"));
		// With every node accepted, "a" wins at length 1; compile still succeeds because the root
		// goes on to "ab", the only choice that covers the whole source.
		assertEquals(1, parse(or, "ab").getLength());
		assertTrue(compile(or, "ab").success);

		// The loop takes the fewest repetitions that let the rest match.
		IStatement<TagList> loop = HStatements.serial(TagList::new)
			.and(HStatements.loop(TagList::new, token("a")), (built, node) -> {})
			.and(token("a"), (built, node) -> {})
			.and(token("b"), (built, node) -> {});
		// The loop takes two a's here, leaving one for the lone token and then the b.
		assertTrue(compile(loop, "aaab").success);
		// The token after the loop needs one a, so "b" alone cannot match.
		assertFalse(compile(loop, "b").success);

		// A repetition that matches nothing does not repeat without end when the rest fails.
		IStatement<TagList> empty = HStatements.serial(TagList::new)
			.and(HStatements.loop(TagList::new, HStatements.optional(TagToken::new, token("a"))), (built, node) -> {})
			.and(token("b"), (built, node) -> {});
		// The optional may match nothing, so without a guard each pass could repeat without
		// consuming any text.
		assertTrue(compile(empty, "aab").success);
		assertFalse(compile(empty, "aac").success);

		// An optional falls back to the empty node when its match leaves the rest unmatched.
		IStatement<TagList> optional = HStatements.serial(TagList::new)
			.and(HStatements.optional(TagToken::new, token("a")), (built, node) -> {})
			.and(token("a"), (built, node) -> {});
		// With "a", the optional first takes the a, the second token then fails, and the optional
		// falls back to empty.
		assertTrue(compile(optional, "a").success);
		assertTrue(compile(optional, "aa").success);

		// A failed parse reports the expected tokens at the farthest offset reached, which may be
		// the end of the source.
		CompileResult<TagList> result = compile(loop, "aaac");
		assertFalse(result.success);
		// On failure the result carries no syntax tree.
		assertNull(result.syntax);
		// Lines count from 1 and columns from 0, and # marks the farthest offset, 3 in "aaac".
		// Each expected token takes its own indented line.
		assertEquals("(L:1, C:3) 'aaa#c'\n    次のトークンが考えられます: 'b'\n    次のトークンが考えられます: 'a'", result.getMessageString());
		assertEquals("(L:2, C:1) 'a#'\n    次のトークンが考えられます: 'a'", compile(HStatements.serial(TagList::new)
			.and(token("\na"), (built, node) -> {})
			.and(token("a"), (built, node) -> {}), "\na").getMessageString());
	}

}
