/*
 * Defines the parse-tree node classes of a small script language and a table that builds each node
 * type by its simple name. Expression nodes offer validate, getType and calculate, and routine
 * nodes offer validate and invoke. validate must run before the other methods, because it builds
 * the Call, Caster, Assignment, Extraction or DefinitionFromName objects held in fields and
 * reserves register indexes in argumentsValidate.frameSpec. calculate passes its result to
 * Type.assign with a buffer given by the caller, and invoke runs statements for their effects.
 * Literal nodes parse their token text once and cache the structure.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import static prirora.game.math.wulfenite.v0_1.script2.Type.assign;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.syntaxes.TagString;
import prirora.compile.lithiumbromide.v1_2.ITNode;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeOperation.Operation;
import prirora.compile.lithiumbromide.v1_2.util.TNodeBase;
import prirora.complex.hydrogen.v1_0.StructureComplex;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;
import prirora.game.math.wulfenite.v0_1.script2.Type;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureBoolean;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureDouble;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureInteger;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ToolsFunction.Call;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ToolsVariable.Assignment;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ToolsVariable.DefinitionFromName;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ToolsVariable.Extraction;

import org.eclipse.jdt.annotation.Nullable;

public class TNodes
{

	/**
	 * Opens the resource "test.libr" relative to this class and joins its lines with the platform
	 * line separator, so the text has no separator after its last line. The reader is closed by
	 * try-with-resources even when reading fails.
	 */
	public static String getSource() throws IOException
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(TNodes.class.getResource("test.libr").openStream()))) {
			return reader.lines().collect(Collectors.joining(System.lineSeparator()));
		}
	}

	/**
	 * Creates a new table on each call. Each key is a class's simple name, and each value makes a
	 * new node every time it is called.
	 */
	public static Hashtable<String, Supplier<ITNode>> getTableCreator()
	{
		Hashtable<String, Supplier<ITNode>> hash = new Hashtable<>();

		try {
			// getClasses yields public member classes only. Interfaces, abstract classes and types
			// that are not ITNode are skipped.
			for (Class<?> clazz : TNodes.class.getClasses()) {
				if (!clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers()) && ITNode.class.isAssignableFrom(clazz)) {

					@SuppressWarnings("unchecked")
					Class<? extends ITNode> clazz2 = (Class<? extends ITNode>) clazz;
					// Each class that passes the filter needs a public no-argument constructor. If
					// one lacks it, getConstructor throws NoSuchMethodException, which is wrapped
					// in a RuntimeException, and no table is returned at all.
					Constructor<? extends ITNode> constructor = clazz2.getConstructor();

					hash.put(clazz2.getSimpleName(), () -> {
						try {
							// The constructor runs by reflection each time the supplier is called.
							// Checked reflection errors are rethrown unchecked, so callers of
							// get() need no throws clause.
							return constructor.newInstance();
						} catch (InvocationTargetException | IllegalAccessException | InstantiationException e1) {
							throw new RuntimeException(e1);
						}
					});
				}
			}
		} catch (NoSuchMethodException | SecurityException e) {
			throw new RuntimeException(e);
		}

		// These two entries are added after the loop, so they replace any member class that has
		// the same simple name.
		hash.put("RootRoutine", TNodeRootRoutine::new);
		hash.put("RootExpression", TNodeRootExpression::new);

		return hash;
	}

	public static class Comments extends TNodeBase
	{

		public ArrayList<TagString> strings;

	}

	public static class Identifier extends TNodeBase
	{

		public TagString string;

	}

	public static class Sign extends TNodeBase
	{

		public TagString string;

	}

	public static class IntegerUnsigned extends TNodeBase
	{

		public TagString string;

		public StructureInteger value;

		/**
		 * Parses the token as base 10 on first use and caches it. For example, "42" gives 42. Text
		 * above Integer.MAX_VALUE, such as "2147483648", makes parseInt throw
		 * NumberFormatException.
		 */
		public StructureInteger get()
		{
			if (value == null) value = new StructureInteger(Integer.parseInt(string.string, 10));
			return value;
		}

	}

	public static class IntegerSigned extends TNodeBase
	{

		public @Nullable Sign sign;
		public IntegerUnsigned integer;

		public StructureInteger value;

		public StructureInteger get()
		{
			// Negates only when a sign token is present and its text is exactly "-". Any other
			// sign text keeps the value. For example, sign "-" with integer 7 gives -7. The
			// unsigned part is parsed first, so its magnitude must itself fit in an int.
			if (value == null) value = new StructureInteger(sign != null && sign.string.string.equals("-") ? -integer.get().value : integer.get().value);
			return value;
		}

	}

	public static class Fraction extends TNodeBase
	{

		public TagString string;

	}

	public static class Exponent extends TNodeBase
	{

		public IntegerSigned integer;

	}

	public static class Real extends TNodeBase
	{

		public IntegerSigned significand;
		public @Nullable Fraction fraction;
		public @Nullable Exponent exponent;

		public StructureDouble value;

		public StructureDouble get()
		{
			// The text is rebuilt from its parts and then parsed. For example, significand -3,
			// fraction "25" and exponent 2 give "-3.25E2", which is -325.0. The sign is written
			// from its own token, since the integer 0 of a significand "-0" prints as "0".
			if (value == null) value = new StructureDouble(Double.parseDouble(String.format("%s%s%s%s",
				significand.sign != null && significand.sign.string.string.equals("-") ? "-" : "",
				significand.integer.get().value,
				fraction == null ? "" : "." + fraction.string.string,
				exponent == null ? "" : "E" + exponent.integer.get().value)));
			return value;
		}

	}

	public static class Imaginary extends TNodeBase
	{

		public Real real;

	}

	public static class TokenIdentifier extends TNodeBase
	{

		public Identifier node;

	}

	public static class TokenDecimal extends TNodeBase implements ITNodeExpression
	{

		public IntegerSigned node;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			// Always valid and always an integer. The value comes from IntegerSigned.get, so a
			// sign is already applied.
			assign(buffer, node.get());
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return StructureInteger.class;
		}

	}

	public static class TokenInteger extends TNodeBase implements ITNodeExpression
	{

		public IntegerUnsigned radix;
		public TagString string;

		public StructureInteger value;

		public StructureInteger get()
		{
			// A radix of 0 means hexadecimal; validate rejects radix 1 and radices over 36, for
			// which Integer.parseInt throws NumberFormatException. The parsed value is cached
			// after the first call.
			if (value == null) value = new StructureInteger(Integer.parseInt(string.string, radix.get().value == 0 ? 16 : radix.get().value));
			return value;
		}

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// An unsigned parse cannot be negative, so 1 and the upper bound are checked here.
			if (radix.get().value == 1 || radix.get().value > Character.MAX_RADIX) {
				// The message is attached to the radix token, so the report points at the radix
				// and not at the digits.
				argumentsValidate.addMessage(radix.string, "基数は0～36でなければなりません: " + radix.get());
				return false;
			}

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			// Parsing happens lazily here, so validate's radix check should run first to avoid
			// NumberFormatException for radix 1.
			assign(buffer, get());
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return StructureInteger.class;
		}

	}

	public static class TokenReal extends TNodeBase implements ITNodeExpression
	{

		public Real node;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			// The value is the Real node's rebuilt and parsed double, cached after the first call.
			assign(buffer, node.get());
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return StructureDouble.class;
		}

	}

	public static class TokenImaginary extends TNodeBase implements ITNodeExpression
	{

		public Imaginary node;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			// Builds a complex value with 0 as the first constructor argument and the parsed real
			// as the second. getType reports StructureComplex to match.
			assign(buffer, new StructureComplex(0, node.real.get().value));
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return StructureComplex.class;
		}

	}

	public static class Variable extends TNodeBase implements ITNodeExpression
	{

		public TokenIdentifier identifier;

		public ITNodeExpression expression;

		public Extraction extraction;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// A new Extraction is made from the identifier's text on every validate call.
			// calculate and getType use it, so calling them before validate dereferences a null
			// field.
			extraction = new Extraction(identifier.node.string.string, identifier);
			if (!extraction.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			extraction.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return extraction.getType(argumentsValidate);
		}

	}

	public static class TokenCallFunction extends TNodeBase
	{

		public TokenIdentifier identifier;
		public Operation arguments;

		/**
		 * A call with no arguments has a null Operation and gives an empty array. Otherwise each
		 * operand is cast to ITNodeExpression, and a ClassCastException follows if an operand is
		 * not one. The Operation's operators are not read.
		 */
		public ITNodeExpression[] getExpressions()
		{
			ITNodeExpression[] expressions;
			if (arguments == null) {
				expressions = new ITNodeExpression[0];
			} else {
				expressions = new ITNodeExpression[arguments.operands.size()];
				for (int i = 0; i < arguments.operands.size(); i++) {
					expressions[i] = (ITNodeExpression) arguments.operands.get(i);
				}
			}
			return expressions;
		}

	}

	public static class Function extends TNodeBase implements ITNodeExpression
	{

		public TokenCallFunction token;

		public ITNodeExpression call;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			ITNodeExpression[] expressions = token.getExpressions();
			// The identifier's node list and name, plus the argument expressions, become a Call.
			// It replaces any Call from an earlier validate, and calculate and getType delegate to
			// it.
			call = new Call(token.identifier.nodes, token.identifier.node.string.string, expressions);
			if (!call.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			call.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return call.getType(argumentsValidate);
		}

	}

	public static class LiteralNumeric extends TNodeBase implements ITNodeExpression
	{

		public ITNodeExpression token;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Pure delegation to whichever token node the parser stored. Both LiteralNumeric and
			// Bracket add no behaviour of their own.
			return token.validate(argumentsValidate);
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			token.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return token.getType(argumentsValidate);
		}

	}

	public static class Bracket extends TNodeBase implements ITNodeExpression
	{

		public ITNodeExpression expression;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			return expression.validate(argumentsValidate);
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			expression.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return expression.getType(argumentsValidate);
		}

	}

	public static class Do extends TNodeBase implements ITNodeExpression
	{

		public ExpressionRoutined expression;

		public Class<?> type;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			boolean flag = true;
			// A variable scope is pushed around the inner validation, so names defined inside are
			// not visible after it. pop runs even when validation fails, which keeps every push
			// matched by a pop.
			argumentsValidate.frameSpec.managerVariable.push();
			if (!expression.validate(argumentsValidate)) flag = false;
			// The type is recorded only on success. getType returns null if validate failed or was
			// never called.
			if (flag) type = expression.getType(argumentsValidate);
			argumentsValidate.frameSpec.managerVariable.pop();
			return flag;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			expression.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return type;
		}

	}

	public static class Operator extends TNodeBase
	{

		public TagString string;

	}

	public static class Cast extends TNodeBase
	{

		public TokenIdentifier type;

	}

	/**
	 * Not a parse-tree node. It is built during ExpressionSingle.validate for each cast prefix and
	 * wraps the expression to its right.
	 */
	public static class Caster implements ITNodeExpression
	{

		public ArrayList<?> nodes;

		public Class<?> type;
		public ITNodeExpression expression;

		public int indexRegisterResponse;

		public Caster(ArrayList<?> nodes, Class<?> type, ITNodeExpression expression)
		{
			this.nodes = nodes;
			this.type = type;
			this.expression = expression;
		}

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// The inner expression is validated first, because its type is needed to check the
			// conversion. For example, a cast to type T of an expression of type U passes only if
			// Type.isAssignable(U, T) is true.
			if (!expression.validate(argumentsValidate)) return false;
			Class<?> typeArgument = expression.getType(argumentsValidate);

			if (!Type.isAssignable(typeArgument, type)) {
				argumentsValidate.addMessage(ToolsVariable.getTokenFirst(nodes), "型変換が出来ません: " + type.getSimpleName() + " <= " + typeArgument.getSimpleName());
				return false;
			}

			// A register of the target type is reserved only after the conversion check passes.
			// calculate uses the index saved here.
			indexRegisterResponse = argumentsValidate.frameSpec.define(type);

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			// The inner expression writes into the reserved register of the target type. That
			// register is then given to assign with the caller's buffer.
			Object buffer2 = argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexRegisterResponse];
			expression.calculate(argumentsInvoke, buffer2);
			assign(buffer, buffer2);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return type;
		}

	}

	public static class ExpressionSingle extends TNodeBase implements ITNodeExpression
	{

		public ArrayList<?> operators;

		public ITNodeExpression expression;

		public ITNodeExpression call;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Prefix operators are applied from the last, nearest to the operand, out to the
			// first. For example, operators [-, (int)] on x give Call("-", Caster(int, x)).
			// Elements that are neither Operator nor Cast are skipped.
			call = expression;
			for (int i = operators.size() - 1; i >= 0; i--) {
				Object operator = operators.get(i);
				if (operator instanceof Operator) {
					Operator operator2 = (Operator) operator;
					call = new Call(operator2.nodes, operator2.string.string, call);
				} else if (operator instanceof Cast) {
					Cast operator2 = (Cast) operator;
					Class<?> type = Type.getType(operator2.type.node.string.string);
					// An unknown type name reports an error and returns before any node is
					// validated.
					if (type == null) {
						ToolsVariable.addMessage(argumentsValidate, "未知の型名です", operator2, operator2.type.node.string.string);
						return false;
					}
					call = new Caster(operator2.nodes, type, call);
				}
			}

			// Only the outermost wrapper is validated here. Inner Calls and Casters are reached
			// through it.
			if (!call.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			call.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return call.getType(argumentsValidate);
		}

	}

	public static class TokenCallMethod extends TNodeBase
	{

		public TokenCallFunction token;

	}

	public static class ExpressionMethods extends TNodeBase implements ITNodeExpression
	{

		public ITNodeExpression expression;
		public ArrayList<TokenCallMethod> operators;

		public ITNodeExpression call;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Method calls chain left to right, and each receiver becomes the first argument. For
			// example, x.f(a).g() becomes Call g(Call f(x, a)).
			call = expression;
			for (int i = 0; i < operators.size(); i++) {
				TokenCallMethod operator = operators.get(i);
				call = new Call(operator.nodes, operator.token.identifier.node.string.string, getExpressions(call, operator.token.getExpressions()));
			}

			if (!call.validate(argumentsValidate)) return false;

			return true;
		}

		/**
		 * Returns a new array one longer than the arguments, with self at index 0. For example,
		 * self s and [a, b] give [s, a, b].
		 */
		protected ITNodeExpression[] getExpressions(ITNodeExpression self, ITNodeExpression[] arguments)
		{
			ITNodeExpression[] arguments2 = new ITNodeExpression[arguments.length + 1];
			arguments2[0] = self;
			System.arraycopy(arguments, 0, arguments2, 1, arguments.length);
			return arguments2;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			call.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return call.getType(argumentsValidate);
		}

	}

	public static class Operations extends TNodeBase implements ITNodeExpression
	{

		public Operation operations;
		public boolean isRight;

		/**
		 * The no-argument constructor is the one the reflective table in getTableCreator uses. It
		 * gives left association, and OperationsRight passes true instead.
		 */
		public Operations()
		{
			this(false);
		}

		public Operations(boolean isRight)
		{
			this.isRight = isRight;
		}

		public ITNodeExpression call;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Right association expects exactly one more operand than operators and starts from
			// the last operand. For example, operands [a, b, c] and operators [^, ^] give ^(a,
			// ^(b, c)).
			if (isRight) {
				call = (ITNodeExpression) operations.operands.get(operations.operators.size());
				for (int i = operations.operators.size() - 1; i >= 0; i--) {
					Operator operator = (Operator) operations.operators.get(i);
					ITNodeExpression expression = (ITNodeExpression) operations.operands.get(i);
					call = new Call(operator.nodes, operator.string.string, expression, call);
				}
				if (!call.validate(argumentsValidate)) return false;
			} else {
				// Left association starts from the first operand. For example, [a, b, c] with [+,
				// -] gives -(+(a, b), c). With no operators, call is the single operand itself.
				call = (ITNodeExpression) operations.operands.get(0);
				for (int i = 0; i < operations.operators.size(); i++) {
					Operator operator = (Operator) operations.operators.get(i);
					ITNodeExpression expression = (ITNodeExpression) operations.operands.get(i + 1);
					call = new Call(operator.nodes, operator.string.string, call, expression);
				}

				if (!call.validate(argumentsValidate)) return false;
			}

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			call.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return call.getType(argumentsValidate);
		}

	}

	public static class OperationsRight extends Operations
	{

		public OperationsRight()
		{
			super(true);
		}

	}

	public static class ExpressionIif extends TNodeBase implements ITNodeExpression
	{

		public ITNodeExpression condition;
		public TagString operator1;
		public ITNodeExpression onTrue;
		public TagString operator2;
		public ITNodeExpression onFalse;

		public ITNodeExpression call;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// The two operator tokens' texts are joined into one function name. The condition and
			// both branches then go as three arguments to a single Call.
			call = new Call(nodes, operator1.string + operator2.string, condition, onTrue, onFalse);
			if (!call.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			call.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return call.getType(argumentsValidate);
		}

	}

	public static class RoutineExpression extends TNodeBase implements ITNodeRoutine
	{

		public ITNodeExpression expression;

		public Assignment assignment;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// The expression's value is assigned to the variable named "_", so an expression
			// statement runs through the same Assignment path as a named assignment.
			assignment = new Assignment("_", this, expression);
			if (!assignment.validate(argumentsValidate)) return false;
			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			assignment.invoke(argumentsInvoke);
		}

	}

	public static class RoutineAssignment extends TNodeBase implements ITNodeRoutine
	{

		public TokenIdentifier identifier;
		public ITNodeExpression expression;

		public Assignment assignment;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			assignment = new Assignment(identifier.node.string.string, identifier, expression);
			if (!assignment.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			assignment.invoke(argumentsInvoke);
		}

	}

	public static class RoutineDefinitionVariable extends TNodeBase implements ITNodeRoutine
	{

		public TokenIdentifier type;
		public TokenIdentifier identifier;

		public DefinitionFromName definition;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// The definition does all of its work at validation time. invoke below does nothing at
			// run time.
			definition = new DefinitionFromName(type.node.string.string, type, identifier.node.string.string, identifier);
			if (!definition.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{

		}

	}

	public static class RoutineDefinitionAndAssignmentVariable extends TNodeBase implements ITNodeRoutine
	{

		public TokenIdentifier type;
		public TokenIdentifier identifier;
		public ITNodeExpression expression;

		public DefinitionFromName definition;
		public Assignment assignment;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Both objects are built first, but the definition is validated before the assignment,
			// so the name is defined when the assignment to it is checked.
			definition = new DefinitionFromName(type.node.string.string, type, identifier.node.string.string, identifier);
			assignment = new Assignment(identifier.node.string.string, identifier, expression);
			if (!definition.validate(argumentsValidate)) return false;
			if (!assignment.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			assignment.invoke(argumentsInvoke);
		}

	}

	public static class RoutineBracket extends TNodeBase implements ITNodeRoutine
	{

		public Routines routines;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			boolean flag = true;

			// Same scoping as Do: names defined inside the block end at pop, and pop runs even on
			// failure.
			argumentsValidate.frameSpec.managerVariable.push();
			if (!routines.validate(argumentsValidate)) flag = false;
			argumentsValidate.frameSpec.managerVariable.pop();

			return flag;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			routines.invoke(argumentsInvoke);
		}

	}

	public static class RoutineWhile extends TNodeBase implements ITNodeRoutine
	{

		public ITNodeExpression expression;
		public ITNodeRoutine routine;

		public int indexRegister;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// The boolean register for the condition is reserved before the condition is
			// validated, and undefine is called before the body is validated.
			indexRegister = argumentsValidate.frameSpec.define(StructureBoolean.class);

			if (!expression.validate(argumentsValidate)) return false;
			// The condition must be assignable to StructureBoolean. Otherwise the error is placed
			// at the first token of this statement.
			if (!Type.isAssignable(expression.getType(argumentsValidate), StructureBoolean.class)) {
				argumentsValidate.addMessage(ToolsVariable.getTokenFirst(nodes), "型が一致しません");
				return false;
			}
			argumentsValidate.frameSpec.undefine(indexRegister);

			if (!routine.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			int t = 0;
			while (true) {
				// The buffer is fetched from the current frame on each pass, the condition is
				// evaluated into it, and the loop ends as soon as its value is false.
				StructureBoolean buffer = (StructureBoolean) argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexRegister];
				expression.calculate(argumentsInvoke, buffer);
				if (!buffer.value) break;
				routine.invoke(argumentsInvoke);

				// yield to other threads every 10000 iterations
				if (++t == 10000) {
					t = 0;
					try {
						Thread.sleep(0);
					} catch (InterruptedException e) {
						// An interrupt during the sleep becomes an unchecked exception, which ends
						// the loop.
						throw new RuntimeException(e);
					}
				}
			}
		}

	}

	public static class RoutineIf extends TNodeBase implements ITNodeRoutine
	{

		public ITNodeExpression expression;
		public ITNodeRoutine onTrue;
		public @Nullable ITNodeRoutine onFalse;

		public int indexRegister;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Validation follows the same pattern as RoutineWhile. onFalse is optional and is
			// validated only when present.
			indexRegister = argumentsValidate.frameSpec.define(StructureBoolean.class);

			if (!expression.validate(argumentsValidate)) return false;
			if (!Type.isAssignable(expression.getType(argumentsValidate), StructureBoolean.class)) {
				argumentsValidate.addMessage(ToolsVariable.getTokenFirst(nodes), "型が一致しません");
				return false;
			}
			argumentsValidate.frameSpec.undefine(indexRegister);

			if (!onTrue.validate(argumentsValidate)) return false;
			if (onFalse != null && !onFalse.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			// Only one branch runs. When the condition is false and there is no else branch,
			// nothing runs.
			StructureBoolean buffer = (StructureBoolean) argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexRegister];
			expression.calculate(argumentsInvoke, buffer);
			if (buffer.value) {
				onTrue.invoke(argumentsInvoke);
			} else if (onFalse != null) {
				onFalse.invoke(argumentsInvoke);
			}
		}

	}

	public static class Routines extends TNodeBase implements ITNodeRoutine
	{

		public ArrayList<ITNodeRoutine> routines;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Stops at the first routine that fails, so later routines are not validated.
			for (ITNodeRoutine routine : routines)
				if (!routine.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			for (ITNodeRoutine routine : routines)
				routine.invoke(argumentsInvoke);
		}

	}

	public static class ExpressionRoutined extends TNodeBase implements ITNodeExpression
	{

		public Routines routines;
		public ITNodeExpression expression;

		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			// Statements are validated before the trailing expression, and they run in the same
			// order at run time. The value and type come only from the trailing expression. This
			// node pushes no scope itself, and Do adds one around it.
			if (!routines.validate(argumentsValidate)) return false;
			if (!expression.validate(argumentsValidate)) return false;

			return true;
		}

		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			routines.invoke(argumentsInvoke);

			expression.calculate(argumentsInvoke, buffer);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return expression.getType(argumentsValidate);
		}

	}

}
