/*
 * Builds, once, a parser for a grammar-definition language: a series of `name := alternatives ;`
 * lines, where alternatives are separated by `|`, each one is a sequence of elements that may be
 * tagged `:<class>`, and elements are quoted strings, quoted regexes, names, or the bracket,
 * operation, loop, named and optional forms. Recursive rules are wired through Slot placeholders
 * read by supplier syntaxes, and those slots are filled after the rules that refer to them are
 * built. Every token passes through the string or regex helpers, which first run the shared
 * whitespace-and-comment skipper, so that skipper must exist before any token rule is created.
 */
package prirora.compile.lithiumbromide.v1_2;

import java.util.ArrayList;
import java.util.function.Function;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.syntaxes.TagRegex;
import prirora.compile.bromine.v1_8.syntaxes.TagString;
import prirora.compile.bromine.v1_8.util.CompilerBromine;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.bromine.v1_8.util.Slot;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeBracket;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeComment;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeElement;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeElementNamed;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeLine;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeLines;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeLoop;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeOperation;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeOptional;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeOr;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeRegex;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeSerial;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeSerialHandled;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeString;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeVariable;

public class HLithiumBromide
{

	/**
	 * Cached compiler, built on the first getCompiler call and reused by every later call.
	 */
	private static CompilerBromine<NodeLines> instance;

	public static CompilerBromine<NodeLines> getCompiler()
	{
		if (instance == null) instance = create();
		return instance;
	}

	private static CompilerBromine<NodeLines> create()
	{

		// Expressions and elements contain each other, so these placeholder syntaxes are handed
		// out now and their slots are filled further down, once the rules that use them exist.
		Slot<Syntax<NodeOr>> slotSyntaxExpression = new Slot<>();
		Syntax<NodeOr> syntaxExpression = HBromine.supplier(slotSyntaxExpression);

		Slot<Syntax<NodeElement>> slotSyntaxElement = new Slot<>();
		Syntax<NodeElement> syntaxElement = HBromine.supplier(slotSyntaxElement);

		// The instance only carries syntaxComment so that the string and regex helpers can reach
		// it.
		HLithiumBromide h = new HLithiumBromide();

		h.syntaxComment = HBromine.loop(
			NodeComment::clone,
			tag -> new NodeComment(),
			length -> true,
			HBromine.or((Class<Object>) null)

				.or(HBromine.regex("[ \\t\\r\\n]+", tag -> null))

				.or(HBromine.regex("//[^\\r\\n]*", tag -> null))

				.or(HBromine.regex("(?s)/\\*.*?\\*/", tag -> null))

			,
			(node, index, child) -> {
			},
			(node, index) -> {
			});

		// Single-quoted string literal in which a backslash escapes the next character, so 'it\'s'
		// is read as one token; the matched text goes to NodeString.
		Syntax<NodeString> syntaxString = h.regex("'([^\\\\']|\\\\.)*'", tag -> new NodeString(tag.string));

		// Double-quoted regex literal; a backslash escapes the next character in the same way.
		Syntax<NodeRegex> syntaxRegex = h.regex("\"([^\\\\\"]|\\\\.)*\"", tag -> new NodeRegex(tag.string));

		// Identifier: a letter or underscore, then letters, digits or underscores, so x1 is
		// accepted and 1x is not.
		Syntax<NodeVariable> syntaxVariable = h.regex("[a-zA-Z_][a-zA-Z0-9_]*", tag -> new NodeVariable(tag.string));

		// ( expr ): only the inner expression is kept, and the parentheses map to null and are
		// ignored.
		Syntax<NodeBracket> syntaxBracket = HBromine.<NodeBracket, Object> serial(
			NodeBracket::clone,
			tag -> new NodeBracket())
				.and(h.string("(", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxExpression,
					(node, index, child) -> node.node = child,
					(node, index) -> {
					})
				.and(h.string(")", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					});

		// [ operand , operator ]: two full expressions, stored in that order; the brackets and the
		// comma are discarded.
		Syntax<NodeOperation> syntaxOperation = HBromine.<NodeOperation, Object> serial(
			NodeOperation::clone,
			tag -> new NodeOperation())
				.and(h.string("[", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxExpression,
					(node, index, child) -> node.operand = child,
					(node, index) -> {
					})
				.and(h.string(",", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxExpression,
					(node, index, child) -> node.operator = child,
					(node, index) -> {
					})
				.and(h.string("]", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					});

		// { expr }: one expression kept as the loop body.
		Syntax<NodeLoop> syntaxLoop = HBromine.<NodeLoop, Object> serial(
			NodeLoop::clone,
			tag -> new NodeLoop())
				.and(h.string("{", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxExpression,
					(node, index, child) -> node.node = child,
					(node, index) -> {
					})
				.and(h.string("}", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					});

		// <name>=element: the name is any run of characters other than '>', possibly empty, so
		// <>='a' also parses, and the element after '=' may itself be another named or optional
		// form.
		Syntax<NodeElementNamed> syntaxElementNamed = HBromine.<NodeElementNamed, Object> serial(
			NodeElementNamed::clone,
			tag -> new NodeElementNamed())
				.and(h.string("<", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(h.regex("[^>]*", tag -> tag.string),
					(node, index, child) -> node.name = child,
					(node, index) -> {
					})
				.and(h.string(">", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(h.string("=", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxElement,
					(node, index, child) -> node.node = child,
					(node, index) -> {
					});

		// ?element: the element that follows is wrapped as optional, and it may itself be another
		// prefixed form.
		Syntax<NodeOptional> syntaxElementOptional = HBromine.<NodeOptional, Object> serial(
			NodeOptional::clone,
			tag -> new NodeOptional())
				.and(h.string("?", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxElement,
					(node, index, child) -> node.node = child,
					(node, index) -> {
					});

		// Fills the element placeholder, with each concrete rule wrapped so it can appear as a
		// NodeElement alternative.
		slotSyntaxElement.t = HBromine.or(NodeElement.class)

			.or(HBromine.wrapper(syntaxString))

			.or(HBromine.wrapper(syntaxRegex))

			.or(HBromine.wrapper(syntaxVariable))

			.or(HBromine.wrapper(syntaxBracket))

			.or(HBromine.wrapper(syntaxOperation))

			.or(HBromine.wrapper(syntaxLoop))

			.or(HBromine.wrapper(syntaxElementNamed))

			.or(HBromine.wrapper(syntaxElementOptional));

		// A sequence of elements collected into an ArrayList. The clone function makes a shallow
		// copy, so later additions to one list do not appear in the other, and the second callback
		// drops the last element again.
		Syntax<NodeSerial> syntaxSerial = HBromine.<NodeSerial, Object> serial(
			NodeSerial::clone,
			tag -> new NodeSerial())

				.and(
					HBromine.loop(
						node -> clone(node),
						tag -> new ArrayList<NodeElement>(),
						length -> true,

						syntaxElement,

						(node, index, child) -> node.add(child),
						(node, index) -> {
							// 追加した子を取り消す
							node.remove(node.size() - 1);
						})

				,
					(node, index, child) -> node.nodes = child,
					(node, index) -> {
					});

		// A serial followed by :<class>, with the text between the angle brackets kept as
		// identifierClass; for example 'a' b :<Foo> gives identifierClass Foo.
		Syntax<NodeSerialHandled<ITNode>> syntaxSerialHandled = HBromine.<NodeSerialHandled<ITNode>, Object> serial(
			NodeSerialHandled<ITNode>::clone,
			tag -> new NodeSerialHandled<>())
				.and(syntaxSerial,
					(node, index, child) -> node.node = child,
					(node, index) -> {
					})
				.and(h.string(":", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(h.string("<", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(h.regex("[^>]*", tag -> tag.string),
					(node, index, child) -> node.identifierClass = child,
					(node, index) -> {
					})
				.and(h.string(">", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					});

		// Alternatives separated by '|'. Each one, handled or plain, is appended to nodes, so 'a'
		// | x :<C> yields two entries. The handled form is listed first, and its match starts with
		// a whole serial.
		Syntax<NodeOr> syntaxOr = HBromine.<NodeOr, NodeElement> operation(
			NodeOr::clone,
			tag -> {
				return new NodeOr();
			},

			HBromine.or(NodeElement.class)

				.or(HBromine.wrapper(syntaxSerialHandled))

				.or(HBromine.wrapper(syntaxSerial)),

			h.string("|", tag -> null),
			(node, index, child) -> node.nodes.add(child),
			(node, index, child) -> {
			},
			(node, index) -> {
				// 追加した子を取り消す
				node.nodes.remove(node.nodes.size() - 1);
			},
			(node, index) -> {
			});

		// Closes the recursion, so bracket, operation and loop bodies now resolve to the
		// alternatives rule.
		slotSyntaxExpression.t = syntaxOr;

		// name := alternatives ;: the left side must be an identifier, and the right side uses
		// syntaxOr directly.
		Syntax<NodeLine> syntaxLine = HBromine.<NodeLine, Object> serial(
			NodeLine::clone,
			tag -> new NodeLine())
				.and(syntaxVariable,
					(node, index, child) -> node.left = child,
					(node, index) -> {
					})
				.and(h.string(":=", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					})
				.and(syntaxOr,
					(node, index, child) -> node.right = child,
					(node, index) -> {
					})
				.and(h.string(";", tag -> null),
					(node, index, child) -> {
					},
					(node, index) -> {
					});

		// A whole source as a list of line rules, each one appended to lines.
		Syntax<NodeLines> syntaxLines = HBromine.loop(
			NodeLines::clone,
			tag -> new NodeLines(),
			length -> true,

			syntaxLine,

			(node, index, child) -> node.lines.add(child),
			(node, index) -> {
				// 追加した行を取り消す
				node.lines.remove(node.lines.size() - 1);
			});

		// Root: the lines followed by an empty '$' match. The comment skipper runs before it, so
		// trailing whitespace and comments are allowed, but nothing else may follow. The Slot
		// wrapper is then unwrapped to the NodeLines result.
		return HBromine.createCompiler(HBromine.root(HBromine.mapper(
			HBromine.<Slot<NodeLines>, Object> serial(
				Slot<NodeLines>::clone,
				tag -> new Slot<>())
					.and(syntaxLines,
						(node, index, child) -> {
							node.t = child;
						},
						(node, index) -> {
						})
					.and(h.regex("$", tag -> null),
						(node, index, child) -> {
						},
						(node, index) -> {
						}),

			node -> node.t)));
	}

	/**
	 * A shallow copy: the original and the copy share their elements.
	 */
	public static <T> ArrayList<T> clone(ArrayList<T> arrayList)
	{
		return (ArrayList<T>) arrayList.clone();
	}

	private HLithiumBromide()
	{
	}

	/**
	 * Assigned once inside create and read each time string or regex builds a token rule.
	 */
	private Syntax<NodeComment> syntaxComment;

	/**
	 * Token helper: it skips whitespace and comments, then matches the literal. The Slot carries
	 * the literal's node out, and mapper returns it, so callers see only functionNode's value.
	 */
	private <N> Syntax<N> string(String string, Function<TagString, N> functionNode)
	{
		return HBromine.mapper(
			HBromine.<Slot<N>, Object> serial(
				Slot<N>::clone,
				tag -> new Slot<>())
					.and(syntaxComment,
						(node, index, child) -> {
						},
						(node, index) -> {
						})
					.and(HBromine.string(string, functionNode),
						(node, index, child) -> node.t = child,
						(node, index) -> {
						}),
			node -> node.t);
	}

	/**
	 * Works like string, but the token is matched by a regular expression.
	 */
	private <N> Syntax<N> regex(String regex, Function<TagRegex, N> functionNode)
	{
		return HBromine.mapper(
			HBromine.<Slot<N>, Object> serial(
				Slot<N>::clone,
				tag -> new Slot<>())
					.and(syntaxComment,
						(node, index, child) -> {
						},
						(node, index) -> {
						})
					.and(HBromine.regex(regex, functionNode),
						(node, index, child) -> node.t = child,
						(node, index) -> {
						}),
			node -> node.t);
	}

}
