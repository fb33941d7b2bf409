/*
 * Builds a static table of built-in operators and functions for a small script VM and resolves
 * script calls against it. The f helpers wrap typed lambdas so that each one reads its arguments
 * from the current stack frame's buffers by register index and writes its result into a
 * destination buffer. The static initializer fills entriesFunction in a fixed order.
 * findEntryFunction then searches that table. Call nodes use it in two phases: validate picks an
 * entry and reserves frame registers, and calculate evaluates the arguments into those registers,
 * applies the entry and copies the result out.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import prirora.complex.hydrogen.v1_0.StructureComplex;
import prirora.complex.hydrogen.v1_0.functions.Exponential;
import prirora.complex.hydrogen.v1_0.functions.Trigonometry;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;
import prirora.game.math.wulfenite.v0_1.script2.Type;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureBoolean;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureDouble;
import prirora.game.math.wulfenite.v0_1.script2.Type.StructureInteger;

import org.apache.commons.math3.util.FastMath;
import org.eclipse.jdt.annotation.Nullable;

public class ToolsFunction
{

	/**
	 * Class tokens used as type keys for every registration; matchesJust compares them by
	 * identity, so arguments must carry these exact classes to match in the first lookup pass.
	 */
	private static final Class<StructureBoolean> BOOLEAN = Type.StructureBoolean.class;
	private static final Class<StructureInteger> INT = Type.StructureInteger.class;
	private static final Class<StructureDouble> REAL = Type.StructureDouble.class;
	private static final Class<StructureComplex> COMPLEX = StructureComplex.class;

	/**
	 * Three-argument computation that writes into dest instead of returning, so result buffers are
	 * reused rather than allocated per call.
	 */
	public static interface IF3<R, A, B, C>
	{
		public void calculate(R dest, A src0, B src1, C src2);
	}

	/**
	 * Adapts an IF3 into an IEntryFunction: src[0..2] are register indexes into the current
	 * frame's buffers. The casts are unchecked, so the lambda only works if validate reserved
	 * registers of the declared types.
	 */
	private static <R, A, B, C> void f(IF3<R, A, B, C> f, Class<R> type, String name, Class<A> type0, Class<B> type1, Class<C> type2)
	{
		entriesFunction.add(new EntryFunction(
			(argumentsInvoke, dest, src) -> f.calculate(
				ToolsFunction.<R> cast(dest),
				ToolsFunction.<A> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[0]]),
				ToolsFunction.<B> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[1]]),
				ToolsFunction.<C> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[2]])),
			type, name, type0, type1, type2));
	}

	public static interface IF2<R, A, B>
	{
		public void calculate(R dest, A src0, B src1);
	}

	/**
	 * Two-argument form of the adapter above; only src[0] and src[1] are read.
	 */
	private static <R, A, B> void f(IF2<R, A, B> f, Class<R> type, String name, Class<A> type0, Class<B> type1)
	{
		entriesFunction.add(new EntryFunction(
			(argumentsInvoke, dest, src) -> f.calculate(
				ToolsFunction.<R> cast(dest),
				ToolsFunction.<A> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[0]]),
				ToolsFunction.<B> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[1]])),
			type, name, type0, type1));
	}

	public static interface IF1<R, A>
	{
		public void calculate(R dest, A src0);
	}

	/**
	 * One-argument form; only src[0] is read.
	 */
	private static <R, A> void f(IF1<R, A> f, Class<R> type, String name, Class<A> type0)
	{
		entriesFunction.add(new EntryFunction(
			(argumentsInvoke, dest, src) -> f.calculate(
				ToolsFunction.<R> cast(dest),
				ToolsFunction.<A> cast(argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[0]])),
			type, name, type0));
	}

	public static interface IF0<R>
	{
		public void calculate(R dest);
	}

	/**
	 * Zero-argument form; the src indexes are ignored entirely.
	 */
	private static <R> void f(IF0<R> f, Class<R> type, String name)
	{
		entriesFunction.add(new EntryFunction(
			(argumentsInvoke, dest, src) -> f.calculate(
				ToolsFunction.<R> cast(dest)),
			type, name));
	}

	/**
	 * Unchecked cast; a type mismatch does not fail here but as a ClassCastException where the
	 * lambda first uses the value as its declared type.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T cast(Object o)
	{
		return (T) o;
	}

	/**
	 * Registration order matters: within each lookup pass, findEntryFunction returns the first
	 * matching entry in this list.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ArrayList<EntryFunction> entriesFunction = new ArrayList<>();

	static {
		// Order of these calls fixes lookup priority among entries that match a call only through
		// assignability.
		registerOperationSingle();
		registerOperationArith();
		registerOperationCompare();
		registerOperationEquation();
		registerOperationLogic();
		registerOperationTriple();

		registerFunctionsTime();
		registerFunctionsSin();
		registerFunctionsPow();
		registerFunctionsCast();

		// DEBUG マンデルブロ集合の計算
		entriesFunction.add(new EntryFunction(
			(argumentsInvoke, dest, src) -> {
				// Iteration counter for the "mand" entry: src0 caps the count, src1 is the
				// starting value and src2 is added before each squaring.
				StructureInteger dest2 = (StructureInteger) dest;
				StructureInteger src0 = (StructureInteger) argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[0]];
				StructureComplex src1 = (StructureComplex) argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[1]];
				StructureComplex src2 = (StructureComplex) argumentsInvoke.vm.stack.getFrameCurrent().buffers[src[2]];
				{
					// The copy c is mutated in place by add and pow2; the register read as src1 is
					// not passed to either.
					StructureComplex c = src1.copy();
					dest2.value = 0;
					// If src0.value is zero or negative the loop never runs and the result is 0.
					while (dest2.value < src0.value) {
						c.add(src2);
						Exponential.pow2(c);
						// The check comes before the increment, so if getAbstract2 exceeds 4 after
						// the first add-and-square, the result is 0. If it never exceeds 4, the
						// result equals src0.value.
						if (c.getAbstract2() > 4)break;
						dest2.value++;
					}
				}
			}, INT, "mand", INT, COMPLEX, COMPLEX));

	}

	private static void registerFunctionsTime()
	{
		f(
			(dest) -> {
				// Epoch milliseconds are stored in a REAL, so the long is widened to double.
				dest.value = Instant.now().toEpochMilli();
			}, REAL, "time");
	}

	private static void registerFunctionsCast()
	{
		f(
			(dest, src0) -> {
				dest.value = src0.re;
			}, REAL, "re", COMPLEX);
		f(
			(dest, src0) -> {
				dest.value = src0.im;
			}, REAL, "im", COMPLEX);
		f(
			(dest, src0) -> {
				dest.value = src0.getArgument();
			}, REAL, "arg", COMPLEX);

		f(
			(dest, src0) -> {
				dest.value = FastMath.abs(src0.value);
			}, INT, "abs", INT);
		f(
			(dest, src0) -> {
				dest.value = FastMath.abs(src0.value);
			}, REAL, "abs", REAL);
		f(
			(dest, src0) -> {
				dest.value = src0.getAbstract();
			}, REAL, "abs", COMPLEX);
		f(
			(dest, src0) -> {
				dest.value = src0.getAbstract2();
			}, REAL, "abs2", COMPLEX);

		f(
			(dest, src0) -> {
				// floor rounds toward negative infinity before the int cast, e.g. -1.5 gives -2.
				// Java's narrowing saturates out-of-range values and maps NaN to 0.
				dest.value = (int) FastMath.floor(src0.value);
			}, INT, "floor", REAL);

		f(
			(dest, src0) -> {
				dest.value = (int) FastMath.ceil(src0.value);
			}, INT, "ceil", REAL);

		f(
			(dest, src0) -> {
				// A plain cast truncates toward zero, e.g. -1.5 gives -1, unlike floor above.
				dest.value = (int) src0.value;
			}, INT, "toInt", REAL);

		f(
			(dest, src0) -> {
				// signum yields -1.0, 0.0 or 1.0, which cast to -1, 0 or 1. NaN casts to 0.
				dest.value = (int) FastMath.signum(src0.value);
			}, INT, "sign", REAL);

	}

	private static void registerFunctionsSin()
	{
		f(
			(dest, src0) -> {
				dest.value = FastMath.sin(src0.value);
			}, REAL, "sin", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.cos(src0.value);
			}, REAL, "cos", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.tan(src0.value);
			}, REAL, "tan", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.sinh(src0.value);
			}, REAL, "sinh", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.cosh(src0.value);
			}, REAL, "cosh", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.tanh(src0.value);
			}, REAL, "tanh", REAL);

		// Each complex function copies src0 into dest first and then transforms dest in place, so
		// the argument register is left as it was.
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.sin(dest);
			}, COMPLEX, "sin", COMPLEX);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.cos(dest);
			}, COMPLEX, "cos", COMPLEX);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.tan(dest);
			}, COMPLEX, "tan", COMPLEX);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.sinh(dest);
			}, COMPLEX, "sinh", COMPLEX);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.cosh(dest);
			}, COMPLEX, "cosh", COMPLEX);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Trigonometry.tanh(dest);
			}, COMPLEX, "tanh", COMPLEX);

		//逆三角関数
		f(
			(dest, src0) -> {
				dest.value = FastMath.asin(src0.value);
			}, REAL, "asin", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.acos(src0.value);
			}, REAL, "acos", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.atan(src0.value);
			}, REAL, "atan", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.asinh(src0.value);
			}, REAL, "asinh", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.acosh(src0.value);
			}, REAL, "acosh", REAL);
		f(
			(dest, src0) -> {
				dest.value = FastMath.atanh(src0.value);
			}, REAL, "atanh", REAL);

	}

	private static void registerFunctionsPow()
	{
		f(
			(dest, src0, src1) -> {
				// Real power with both operands as doubles; the REAL^INT operator form is
				// registered separately.
				dest.value = FastMath.pow(src0.value, src1.value);
			}, REAL, "pow", REAL, REAL);

		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				Exponential.pow(dest, src1);
			}, COMPLEX, "pow", COMPLEX, COMPLEX);

		f(
			(dest, src0) -> {
				dest.value = FastMath.sqrt(src0.value);
			}, REAL, "sqrt", REAL);

		f(
			(dest, src0) -> {
				dest.value = FastMath.exp(src0.value);
			}, REAL, "exp", REAL);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Exponential.exp(dest);
			}, COMPLEX, "exp", COMPLEX);

		f(
			(dest, src0) -> {
				dest.value = FastMath.log(src0.value);
			}, REAL, "log", REAL);
		f(
			(dest, src0) -> {
				dest.set(src0);
				Exponential.log(dest);
			}, COMPLEX, "log", COMPLEX);

		f(
			(dest, src0, src1) -> {
				// FastMath.log(base, x) takes the base first, so log(2, 8) yields 3.
				dest.value = FastMath.log(src0.value, src1.value);
			}, REAL, "log", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				Exponential.log(dest, src1);
			}, COMPLEX, "log", COMPLEX, COMPLEX);

	}

	private static void registerOperationLogic()
	{
		f(
			(dest, src0, src1) -> {
				// Call.calculate evaluates every argument before applying an operator, so && and
				// || here never short-circuit.
				dest.value = src0.value && src1.value;
			}, BOOLEAN, "&&", BOOLEAN, BOOLEAN);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value || src1.value;
			}, BOOLEAN, "||", BOOLEAN, BOOLEAN);
	}

	private static void registerOperationEquation()
	{
		f(
			(dest, src0, src1) -> {
				// Equality is registered only for INT operands.
				dest.value = src0.value == src1.value;
			}, BOOLEAN, "==", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value != src1.value;
			}, BOOLEAN, "!=", INT, INT);
	}

	private static void registerOperationCompare()
	{
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value < src1.value;
			}, BOOLEAN, "<", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value <= src1.value;
			}, BOOLEAN, "<=", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value > src1.value;
			}, BOOLEAN, ">", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value >= src1.value;
			}, BOOLEAN, ">=", INT, INT);

		f(
			(dest, src0, src1) -> {
				dest.value = src0.value < src1.value;
			}, BOOLEAN, "<", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value <= src1.value;
			}, BOOLEAN, "<=", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value > src1.value;
			}, BOOLEAN, ">", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value >= src1.value;
			}, BOOLEAN, ">=", REAL, REAL);

	}

	private static void registerOperationArith()
	{
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value + src1.value;
			}, INT, "+", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value - src1.value;
			}, INT, "-", INT, INT);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value * src1.value;
			}, INT, "*", INT, INT);
		f(
			(dest, src0, src1) -> {
				// Integer division truncates toward zero and throws ArithmeticException when the
				// divisor is 0.
				dest.value = src0.value / src1.value;
			}, INT, "/", INT, INT);
		f(
			(dest, src0, src1) -> {
				// The remainder takes the dividend's sign: -7 % 3 is -1.
				dest.value = src0.value % src1.value;
			}, INT, "%", INT, INT);

		// Gives REAL^INT an exact-match entry, so the first lookup pass picks it before any
		// assignable REAL^REAL match.
		f(
			(dest, src0, src1) -> {
				dest.value = FastMath.pow(src0.value, src1.value);
			}, REAL, "^", REAL, INT);

		f(
			(dest, src0, src1) -> {
				dest.value = src0.value + src1.value;
			}, REAL, "+", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value - src1.value;
			}, REAL, "-", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = src0.value * src1.value;
			}, REAL, "*", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				// Real division by zero yields infinity or NaN rather than throwing.
				dest.value = src0.value / src1.value;
			}, REAL, "/", REAL, REAL);
		f(
			(dest, src0, src1) -> {
				dest.value = FastMath.pow(src0.value, src1.value);
			}, REAL, "^", REAL, REAL);

		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				dest.add(src1);
			}, COMPLEX, "+", COMPLEX, COMPLEX);
		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				dest.sub(src1);
			}, COMPLEX, "-", COMPLEX, COMPLEX);
		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				dest.mul(src1);
			}, COMPLEX, "*", COMPLEX, COMPLEX);
		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				dest.div(src1);
			}, COMPLEX, "/", COMPLEX, COMPLEX);
		f(
			(dest, src0, src1) -> {
				dest.set(src0);
				Exponential.pow(dest, src1);
			}, COMPLEX, "^", COMPLEX, COMPLEX);

	}

	private static void registerOperationSingle()
	{
		f(
			(dest, src0) -> {
				dest.value = !src0.value;
			}, BOOLEAN, "!", BOOLEAN);

		f(
			(dest, src0) -> {
				dest.value = -src0.value;
			}, INT, "-", INT);

		f(
			(dest, src0) -> {
				dest.value = -src0.value;
			}, REAL, "-", REAL);

		f(
			(dest, src0) -> {
				dest.set(src0);
				dest.neg();
			}, COMPLEX, "-", COMPLEX);

		// Unary plus just copies the operand into the result register.
		f(
			(dest, src0) -> {
				dest.value = src0.value;
			}, INT, "+", INT);

		f(
			(dest, src0) -> {
				dest.value = src0.value;
			}, REAL, "+", REAL);
		f(
			(dest, src0) -> {
				dest.set(src0);
			}, COMPLEX, "+", COMPLEX);

		// "~" copies the operand and applies con to the copy.
		f(
			(dest, src0) -> {
				dest.set(src0);
				dest.con();
			}, COMPLEX, "~", COMPLEX);

	}

	private static void registerOperationTriple()
	{
		f(
			(dest, src0, src1, src2) -> {
				// Both branches are already computed into registers by Call.calculate, so this
				// only selects between finished values and does not skip evaluation.
				dest.value = (src0.value ? src1 : src2).value;
			}, BOOLEAN, "?:", BOOLEAN, BOOLEAN, BOOLEAN);
		f(
			(dest, src0, src1, src2) -> {
				dest.value = (src0.value ? src1 : src2).value;
			}, INT, "?:", BOOLEAN, INT, INT);
		f(
			(dest, src0, src1, src2) -> {
				dest.value = (src0.value ? src1 : src2).value;
			}, REAL, "?:", BOOLEAN, REAL, REAL);
		f(
			(dest, src0, src1, src2) -> {
				dest.set(src0.value ? src1 : src2);
			}, COMPLEX, "?:", BOOLEAN, COMPLEX, COMPLEX);

	}

	/**
	 * dest is the response register's buffer. src holds the argument register indexes within the
	 * current frame.
	 */
	public static interface IEntryFunction
	{
		public void apply(ArgumentsInvoke argumentsInvoke, Object dest, int[] src);
	}

	/**
	 * One table row: the operator name, its declared parameter and result classes, and the code
	 * that computes it.
	 */
	public static class EntryFunction
	{
		public Class<?> typeResponse;
		public String name;
		public Class<?>[] typesArgument;
		public IEntryFunction operator;

		public EntryFunction(IEntryFunction operator, Class<?> typeResponse, String name, Class<?>... typesArgument)
		{
			this.typeResponse = typeResponse;
			this.name = name;
			this.typesArgument = typesArgument;
			this.operator = operator;
		}

		/**
		 * Exact match: same name, same arity, and each argument class identical to the declared
		 * parameter class.
		 */
		public boolean matchesJust(String name, Class<?>[] typesArgument)
		{
			if (!this.name.equals(name)) return false;
			if (this.typesArgument.length != typesArgument.length) return false;
			for (int i = 0; i < typesArgument.length; i++) {
				if (typesArgument[i] != this.typesArgument[i]) return false;
			}
			return true;
		}

		/**
		 * Looser match: each argument class must satisfy Type.isAssignable with the argument type
		 * first and the declared parameter second.
		 */
		public boolean matches(String name, Class<?>[] typesArgument)
		{
			if (!this.name.equals(name)) return false;
			if (this.typesArgument.length != typesArgument.length) return false;
			for (int i = 0; i < typesArgument.length; i++) {
				if (!Type.isAssignable(typesArgument[i], this.typesArgument[i])) return false;
			}
			return true;
		}

	}

	/**
	 * Two passes: all exact matches are tried before any assignable match, so an exact overload
	 * wins even if a looser one was registered earlier. Returns null when neither pass finds an
	 * entry.
	 */
	public static @Nullable EntryFunction findEntryFunction(String name, Class<?>[] typesArgument)
	{
		for (EntryFunction entryFunction : entriesFunction) {
			if (entryFunction.matchesJust(name, typesArgument)) {
				return entryFunction;
			}
		}
		for (EntryFunction entryFunction : entriesFunction) {
			if (entryFunction.matches(name, typesArgument)) {
				return entryFunction;
			}
		}
		return null;
	}

	/**
	 * Expression node for a function or operator call; validate must succeed before calculate or
	 * getType are used.
	 */
	public static class Call implements ITNodeExpression
	{

		/**
		 * Only used to find the first token when reporting a lookup failure.
		 */
		public ArrayList<?> nodes;
		public String name;

		public ITNodeExpression[] expressions;
		public int[] indexesRegisterArgument;
		public int indexRegisterResponse;
		public EntryFunction entryFunction;

		public Call(ArrayList<?> nodes, String name, ITNodeExpression... expressions)
		{
			this.nodes = nodes;
			this.name = name;

			this.expressions = expressions;
			// Sized here but filled only in validate.
			indexesRegisterArgument = new int[expressions.length];
		}

		public Call(ArrayList<?> nodes, String name, List<ITNodeExpression> expressions)
		{
			this(nodes, name, expressions.toArray(new ITNodeExpression[0]));
		}

		/**
		 * Validates arguments left to right and stops at the first failure, before any lookup or
		 * register reservation.
		 */
		@Override
		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			Class<?>[] typesArgument = new Class<?>[expressions.length];
			for (int i = 0; i < expressions.length; i++) {
				ITNodeExpression expression = expressions[i];

				if (!expression.validate(argumentsValidate)) return false;
				typesArgument[i] = expression.getType(argumentsValidate);
			}
			entryFunction = findEntryFunction(name, typesArgument);
			if (entryFunction == null) {
				// The message lists the simple names of the argument classes, so the user sees
				// which type combination had no entry.
				argumentsValidate.addMessage(
					ToolsVariable.getTokenFirst(nodes),
					"関数が見つかりません: " + name + "(" + Stream.of(typesArgument).map(type -> type.getSimpleName()).collect(Collectors.joining(", ")) + ")");
				return false;
			}
			for (int i = 0; i < expressions.length; i++) {
				// Registers are typed by the entry's declared parameter classes rather than the
				// arguments' own types, because the operator's casts expect those classes.
				indexesRegisterArgument[i] = argumentsValidate.frameSpec.define(entryFunction.typesArgument[i]);
			}
			// The response register is defined after the argument registers.
			indexRegisterResponse = argumentsValidate.frameSpec.define(entryFunction.typeResponse);
			return true;
		}

		/**
		 * Arguments are evaluated in order into their own registers. The operator then writes into
		 * the response register, which Type.assign copies into the caller's buffer.
		 */
		@Override
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			for (int i = 0; i < expressions.length; i++) {
				ITNodeExpression expression = expressions[i];
				Object buffer2 = argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexesRegisterArgument[i]];
				expression.calculate(argumentsInvoke, buffer2);
			}
			Object buffer2 = argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexRegisterResponse];
			entryFunction.operator.apply(argumentsInvoke, buffer2, indexesRegisterArgument);
			Type.assign(buffer, buffer2);
		}

		@Override
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			// Set only by a successful validate; before that entryFunction is null.
			return entryFunction.typeResponse;
		}

	}

}
