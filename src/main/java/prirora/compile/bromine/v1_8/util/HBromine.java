/*
 * Static factories for building grammars, each forwarding its arguments to one syntax constructor.
 * Combining them nests syntaxes into a tree, and createCompiler wraps the top one. The connection
 * factories (serial, loop and operation) need a cloner, because the parse keeps changing a single
 * node in place and hands out copies of it.
 */
package prirora.compile.bromine.v1_8.util;

import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.TagFixed;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxEmpty;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxMapper;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxOptional;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxOr;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxRegex;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxRoot;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxString;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxSupplier;
import prirora.compile.bromine.v1_8.syntaxes.SyntaxWrapper;
import prirora.compile.bromine.v1_8.syntaxes.TagRegex;
import prirora.compile.bromine.v1_8.syntaxes.TagString;
import prirora.compile.bromine.v1_8.syntaxes.connection.IHandleDeleteNode;
import prirora.compile.bromine.v1_8.syntaxes.connection.IHandleSetNode;
import prirora.compile.bromine.v1_8.syntaxes.connection.SyntaxLoop;
import prirora.compile.bromine.v1_8.syntaxes.connection.SyntaxOperation;
import prirora.compile.bromine.v1_8.syntaxes.connection.SyntaxSerial;
import prirora.compile.bromine.v1_8.syntaxes.connection.TagConnection;

public class HBromine
{

	/*
	 * Compiler
	 */

	public static <N> CompilerBromine<N> createCompiler(Syntax<N> syntax)
	{
		// Wraps the top syntax; each compile call then parses from position 0.
		return new CompilerBromine<>(syntax);
	}

	/*
	 * 文字列
	 */

	public static <N> SyntaxString<N> string(String string, Function<TagString, N> functionNode)
	{
		return new SyntaxString<>(string, functionNode);
	}

	/*
	 * 正規表現
	 */

	public static <N> SyntaxRegex<N> regex(String regex, Function<TagRegex, N> functionNode)
	{
		return new SyntaxRegex<>(regex, functionNode);
	}

	/*
	 * ルート
	 */

	public static <N> SyntaxRoot<N> root(Syntax<N> child)
	{
		// Takes a single child and keeps its node type N.
		return new SyntaxRoot<>(child);
	}

	/*
	 * 連結
	 */

	public static <N> SyntaxSerial<N> serial(UnaryOperator<N> cloner, Function<TagConnection, N> functionNode)
	{
		// The returned syntax has no children yet: chain and(...) calls, one per part, in source
		// order.
		return new SyntaxSerial<>(cloner, functionNode);
	}

	/*
	 * 空
	 */

	public static <N> SyntaxEmpty<N> empty(Function<TagFixed, N> functionNode)
	{
		return new SyntaxEmpty<>(functionNode);
	}

	/*
	 * オプション
	 */

	public static <N> SyntaxOptional<N> optional(Syntax<N> child, Function<TagFixed, N> functionNode)
	{
		// Takes a child and a node function, both with node type N.
		return new SyntaxOptional<>(child, functionNode);
	}

	/*
	 * ループ
	 */

	public static <N, C> SyntaxLoop<N, C> loop(
		UnaryOperator<N> cloner,
		Function<TagConnection, N> functionNode,
		IntPredicate predicateLength,
		Syntax<C> syntax,
		IHandleSetNode<N, C> handleSetNode,
		IHandleDeleteNode<N> handleDeleteNode)
	{
		// The predicate receives the repetition count. For example, n -> n >= 1 requires at least
		// one match.
		return new SyntaxLoop<>(cloner, functionNode, predicateLength, syntax, handleSetNode, handleDeleteNode);
	}

	/*
	 * 演算
	 */

	public static <N, T, O> SyntaxOperation<N, T, O> operation(UnaryOperator<N> cloner,
		Function<TagConnection, N> functionNode,
		Syntax<T> syntaxOperand,
		Syntax<O> syntaxOperator,
		IHandleSetNode<N, T> handleSetNodeTerm,
		IHandleSetNode<N, O> handleSetNodeOperation,
		IHandleDeleteNode<N> handleDeleteNodeTerm,
		IHandleDeleteNode<N> handleDeleteNodeOperation)
	{
		// Arguments are passed in the same order the constructor takes them: term handlers before
		// operator handlers, setters before deleters.
		return new SyntaxOperation<>(cloner, functionNode, syntaxOperand, syntaxOperator,
			handleSetNodeTerm, handleSetNodeOperation,
			handleDeleteNodeTerm, handleDeleteNodeOperation);
	}

	/*
	 * OR
	 */

	public static <N> SyntaxOr<N> or(Class<N> dummy)
	{
		// The Class argument fixes N at the call site. For example, or(String.class) gives a
		// SyntaxOr<String>, where or() relies on the target type instead.
		return new SyntaxOr<>();
	}

	public static <N> SyntaxOr<N> or()
	{
		return new SyntaxOr<>();
	}

	/*
	 * 遅延
	 */

	public static <N> SyntaxSupplier<N> supplier(Supplier<Syntax<N>> supplier)
	{
		// Takes a Supplier rather than a Syntax, so the lambda can refer to a field that is
		// assigned after this call.
		return new SyntaxSupplier<>(supplier);
	}

	/*
	 * ラッパー
	 */

	public static <IN extends OUT, OUT> SyntaxWrapper<IN, OUT> wrapper(Syntax<IN> syntax)
	{
		// The bound IN extends OUT lets a syntax of a subtype be typed by its supertype OUT.
		return new SyntaxWrapper<>(syntax);
	}

	/*
	 * マッパー
	 */

	public static <IN, OUT> SyntaxMapper<IN, OUT> mapper(Syntax<IN> syntax, Function<IN, OUT> functionNode)
	{
		// Converts each IN node to OUT with the given function.
		return new SyntaxMapper<>(syntax, functionNode);
	}

}
