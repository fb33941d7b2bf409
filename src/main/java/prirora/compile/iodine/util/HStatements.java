/*
 * Static factory methods for composing grammars from tokens, patterns, sequences, loops, choices,
 * options and wrappers. Each method only constructs the matching statement object, and no parsing
 * happens here. The caller links the pieces together, for example by adding alternatives to the
 * result of or().
 */
package prirora.compile.iodine.util;

import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.statements.ITagPattern;
import prirora.compile.iodine.statements.ITagToken;
import prirora.compile.iodine.statements.StatementPattern;
import prirora.compile.iodine.statements.StatementToken;
import prirora.compile.iodine.statements.StatementVoid;
import prirora.compile.iodine.statements.connection.ITagParent;
import prirora.compile.iodine.statements.connection.StatementLoop;
import prirora.compile.iodine.statements.connection.StatementSerial;
import prirora.compile.iodine.statements.wrapper.StatementFilter;
import prirora.compile.iodine.statements.wrapper.StatementMap;
import prirora.compile.iodine.statements.wrapper.StatementOptional;
import prirora.compile.iodine.statements.wrapper.StatementOr;
import prirora.compile.iodine.statements.wrapper.StatementWrapper;

public class HStatements
{

	/**
	 * OUT cannot be derived from the argument, so it comes from the assignment target or from
	 * explicit type arguments.
	 */
	public static <IN extends OUT, OUT> IStatement<OUT> wrap(IStatement<IN> in)
	{
		return new StatementWrapper<IN, OUT>(in);
	}

	public static <T extends ITagPattern> StatementPattern<T> pattern(Supplier<T> supplierTag, String pattern, String messageString)
	{
		// The pattern is compiled here, so an invalid regular expression throws
		// PatternSyntaxException while the grammar is being built, not during parsing.
		return new StatementPattern<T>(supplierTag, Pattern.compile(pattern), messageString);
	}

	public static <T extends ITagToken> StatementToken<T> token(Supplier<T> supplierTag, String token, boolean isIdentifier)
	{
		return new StatementToken<T>(supplierTag, token, isIdentifier);
	}

	/**
	 * Builds alternating expression and operator chains; StatementOperator decides how positions
	 * map to the setters on the tag.
	 */
	public static <T extends ITagOperator<E, O>, E, O> StatementOperator<T, E, O> operator(Supplier<T> supplierTag, IStatement<E> expression, IStatement<O> operator)
	{
		return new StatementOperator<T, E, O>(supplierTag, expression, operator);
	}

	public static <T> StatementOr<T> or()
	{
		return new StatementOr<T>();
	}

	public static <T> StatementSerial<T> serial(Supplier<T> supplierTag)
	{
		return new StatementSerial<T>(supplierTag);
	}

	/**
	 * predicateLength is passed through unchanged as a test on lengths.
	 */
	public static <T extends ITagParent<C>, C> StatementLoop<T, C> loop(Supplier<T> supplierTag, IntPredicate predicateLength, IStatement<C> statement)
	{
		return new StatementLoop<T, C>(supplierTag, predicateLength, statement);
	}

	public static <T extends ITagParent<C>, C> StatementLoop<T, C> loop(Supplier<T> supplierTag, IStatement<C> statement)
	{
		// length -> true accepts every length it is given, so this overload puts no limit on the
		// count.
		return loop(supplierTag, length -> true, statement);
	}

	/**
	 * supplierTag creates the tag for the empty node that is returned when statement does not
	 * match.
	 */
	public static <T> StatementOptional<T> optional(Supplier<T> supplierTag, IStatement<T> statement)
	{
		return new StatementOptional<T>(supplierTag, statement);
	}

	public static <T> StatementVoid<T> voidStatement(Supplier<T> supplierTag)
	{
		return new StatementVoid<T>(supplierTag);
	}

	/**
	 * The predicate stays attached for every parse and is combined with any predicate the caller
	 * supplies.
	 */
	public static <T> IStatement<T> filter(IStatement<T> statement, Predicate<INode<T>> predicate)
	{
		return new StatementFilter<T>(statement, predicate);
	}

	/**
	 * Result tags are converted with function, while the inner statement keeps its own tag type.
	 */
	public static <IN, OUT> IStatement<OUT> map(IStatement<IN> in, Function<IN, OUT> function)
	{
		return new StatementMap<IN, OUT>(in, function);
	}

}
