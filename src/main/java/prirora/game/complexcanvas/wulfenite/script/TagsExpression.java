/*
 * Defines the expression nodes of a small script language whose values are complex numbers. Each
 * node is used in two passes. First, validate checks the node and its children, reports errors
 * through the validate argument, picks functions or operator codes and takes register or variable
 * indexes from the current frames. Then calculate writes the node's value into a caller-supplied
 * StructureComplex and returns false to abort. Calculate reads the state that validate set, so
 * validate must have run first, and truth is a nonzero real part, with comparisons and logic
 * giving 1 or 0 in the real part.
 */
package prirora.game.complexcanvas.wulfenite.script;

import java.util.ArrayList;
import java.util.function.BiPredicate;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.util.ITagOperator;
import prirora.complex.hydrogen.StructureComplex;
import prirora.complex.hydrogen.functions.Exponential;
import prirora.complex.hydrogen.functions.Trigonometry;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.ITagRunnable;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.ITagTokenProvider;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagPattern;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagToken;

public class TagsExpression {

	/**
	 * Both methods return false on failure, and callers stop at the first false instead of using a
	 * partial result.
	 */
	public static interface ITagExpression {

		public boolean validate(ArgumentWulfeniteScriptValidate argument);

		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out);

	}

	/**
	 * A numeric literal whose complex value is built once, during validation, from the groups of
	 * the pattern's matcher.
	 */
	public static class TagNumber implements ITagExpression {

		public TagPattern pattern;
		public StructureComplex value;

		public TagNumber(TagPattern pattern) {
			this.pattern = pattern;
		}

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			// Group 1 is appended as it stands, while groups 2 to 4 are optional and checked for
			// null.
			String sIntegerPart = pattern.child.getTag().matcher.group(1);
			String sFractionPart = pattern.child.getTag().matcher.group(2);
			String sIndexPart = pattern.child.getTag().matcher.group(3);
			String sImPart = pattern.child.getTag().matcher.group(4);

			StringBuilder sbReal = new StringBuilder();
			sbReal.append(sIntegerPart);
			if (sFractionPart != null) {
				sbReal.append(".");
				sbReal.append(sFractionPart);
			}
			if (sIndexPart != null) {
				sbReal.append("E");
				sbReal.append(sIndexPart);
			}
			// For example, groups "12", "5" and "3" build "12.5E3", which parses to 12500.0.
			double real = Double.parseDouble(sbReal.toString());

			value = new StructureComplex();
			// A present fourth group makes the literal purely imaginary, so "2" with it becomes
			// (0, 2) and without it becomes (2, 0).
			if (sImPart != null) {
				value.set(0, real);
			} else {
				value.set(real, 0);
			}


			System.out.println("" + this + "     " + Thread.currentThread());


			return true;
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			// Copies the value prepared in validate, so calling this before validate has nothing
			// to copy.
			out.set(value);
			return true;
		}

	}

	public static class TagFunction implements ITagExpression {

		/**
		 * Collects a call's argument expressions and separator tokens by position while the parser
		 * hands them in.
		 */
		public static class TagArgumentList implements ITagOperator<ITagExpression, TagToken> {

			public ArrayList<INode<ITagExpression>> nodes = new ArrayList<>();
			public ArrayList<INode<TagToken>> operators = new ArrayList<>();

			@Override
			public void setExpression(int index, INode<ITagExpression> node) {
				while (nodes.size() <= index) nodes.add(null);
				// Padding with nulls first lets any index be set even if earlier ones have not
				// arrived yet; setting index 2 on an empty list gives [null, null, node].
				nodes.set(index, node);
			}

			@Override
			public void setOperator(int index, INode<TagToken> node) {
				while (operators.size() <= index) operators.add(null);
				operators.set(index, node);
			}

		}

		public INode<TagPattern> nodeMethod;
		public INode<TagArgumentList> nodeArguments;

		/**
		 * One register index per argument, taken from the current register frame during validate.
		 */
		public int[] registers;

		/**
		 * Built in validate: each choice evaluates the single argument into the output, then
		 * changes that value in place.
		 */
		public BiPredicate<ArgumentWulfeniteScript, StructureComplex> method;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			if (nodeArguments.getTag().nodes == null) {
				argument.addMessage(nodeMethod, "引数の数が不正です: 0");
				return false;
			}

			// Only one-argument calls pass, and the message reports the count that was found.
			if (nodeArguments.getTag().nodes.size() != 1) {
				argument.addMessage(nodeMethod, "引数の数が不正です: " + nodeArguments.getTag().nodes.size());
				return false;
			}

			//registerの割り当て
			registers = new int[nodeArguments.getTag().nodes.size()];
			for (int i = 0; i < nodeArguments.getTag().nodes.size(); i++) {
				registers[i] = argument.registerFrameRoot.getRegisterFrame().defineRegister();
			}

			//引数チェック
			INode<ITagExpression> nodeArgument = nodeArguments.getTag().nodes.get(0);
			// The argument is validated before the function name is looked up, so an invalid
			// argument stops here and an unknown name is then not reported.
			if (!nodeArgument.getTag().validate(argument)) return false;

			//実際の関数の処理を選択し、転写しておく
			String strMethod = nodeMethod.getTag().child.getTag().string;
			// The name is matched exactly, one string at a time, and the first match sets method.
			if (strMethod.equals("pow")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Exponential.pow(s, 2);
					return true;
				};
			} else if (strMethod.equals("exp")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Exponential.exp(s);
					return true;
				};
			} else if (strMethod.equals("log")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Exponential.log(s);
					return true;
				};

			} else if (strMethod.equals("sin")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.sin(s);
					return true;
				};
			} else if (strMethod.equals("cos")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.cos(s);
					return true;
				};
			} else if (strMethod.equals("tan")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.tan(s);
					return true;
				};

			} else if (strMethod.equals("sinh")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.sinh(s);
					return true;
				};
			} else if (strMethod.equals("cosh")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.cosh(s);
					return true;
				};
			} else if (strMethod.equals("tanh")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					Trigonometry.tanh(s);
					return true;
				};

			} else if (strMethod.equals("inv")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.inv();
					return true;
				};
			} else if (strMethod.equals("neg")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.neg();
					return true;
				};

			} else if (strMethod.equals("con")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.con();
					return true;
				};

			} else if (strMethod.equals("abs")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					// abs, abs2 and arg each place a real number in the real part and clear the
					// imaginary part.
					s.set(s.getAbstract(), 0);
					return true;
				};
			} else if (strMethod.equals("abs2")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.set(s.getAbstract2(), 0);
					return true;
				};
			} else if (strMethod.equals("arg")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.set(s.getArgument(), 0);
					return true;
				};

			} else if (strMethod.equals("re")) {
				// re and im copy one component into the real part, so 3+4i gives (3, 0) for re and
				// (4, 0) for im.
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.set(s.re, 0);
					return true;
				};
			} else if (strMethod.equals("im")) {
				method = (a, s) -> {
					nodeArgument.getTag().calculate(a, s);
					s.set(s.im, 0);
					return true;
				};

			} else {
				// An unknown name leaves method unset, so this node's calculate has no function to
				// run.
				argument.addMessage(nodeMethod, "不明な関数です: " + strMethod);
				return false;
			}

			return true;
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			// Runs the function chosen in validate, writing its result straight into out.
			return method.test(argument, out);
		}

	}

	/**
	 * A chain of n+1 operands joined by n operator tokens, all at one precedence level; the
	 * subclasses decide whether the chain folds from the left or from the right.
	 */
	public static abstract class TagOperator implements ITagExpression, ITagOperator<ITagExpression, ITagTokenProvider> {

		public ArrayList<INode<ITagExpression>> nodeExpressions = new ArrayList<>();
		public ArrayList<INode<ITagTokenProvider>> nodeOperators = new ArrayList<>();

		public ITagExpression[] expressions;
		public int[] operators; // {^, +, -, *, /, ||, &&, <, >, <=, >=, ==, != }
		/**
		 * Scratch register that holds the operand currently being combined, so evaluating it does
		 * not overwrite the running result.
		 */
		public int register1;

		@Override
		public void setExpression(int index, INode<ITagExpression> node) {
			while (nodeExpressions.size() <= index) nodeExpressions.add(null);
			nodeExpressions.set(index, node);
		}

		@Override
		public void setOperator(int index, INode<ITagTokenProvider> node) {
			while (nodeOperators.size() <= index) nodeOperators.add(null);
			nodeOperators.set(index, node);
		}

		/**
		 * Combines a and b in place and leaves the result in a. The operator codes follow the
		 * order of the list beside the operators field.
		 */
		public void calculate(int operator, StructureComplex a, StructureComplex b) {
			switch (operator) {
				case 0: {
					Exponential.pow(a, b);
					break;
				}
				case 1: {
					a.add(b);
					break;
				}
				case 2: {
					a.sub(b);
					break;
				}
				case 3: {
					a.mul(b);
					break;
				}
				case 4: {
					a.div(b);
					break;
				}
				// Logical or on real parts: a=0 and b=2 give 1, and a=0 and b=0 give 0.
				case 5: {
					if (a.re != 0) a.re = 1;
					else {
						a.re = b.re != 0 ? 1 : 0;
					}
					a.im = 0;
					break;
				}
				// Logical and on real parts: both must be nonzero to give 1.
				case 6: {
					if (a.re != 0) a.re = b.re != 0 ? 1 : 0;
					else {
						a.re = 0;
					}
					a.im = 0;
					break;
				}
				// The ordering comparisons look only at real parts, so 1+5i < 2 gives 1.
				case 7: {
					a.re = a.re < b.re ? 1 : 0;
					a.im = 0;
					break;
				}
				case 8: {
					a.re = a.re > b.re ? 1 : 0;
					a.im = 0;
					break;
				}
				case 9: {
					a.re = a.re <= b.re ? 1 : 0;
					a.im = 0;
					break;
				}
				case 10: {
					a.re = a.re >= b.re ? 1 : 0;
					a.im = 0;
					break;
				}
				// Equality and inequality compare both parts, and each gives 1 or 0 in the real
				// part.
				case 11: {
					a.re = a.re == b.re && a.im == b.im ? 1 : 0;
					a.im = 0;
					break;
				}
				case 12: {
					a.re = a.re == b.re && a.im == b.im ? 0 : 1;
					a.im = 0;
					break;
				}
			}
		}

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			boolean flag = true;

			//register
			register1 = argument.registerFrameRoot.getRegisterFrame().defineRegister();

			//演算子チェック
			operators = new int[nodeOperators.size()];
			for (int i = 0; i < nodeOperators.size(); i++) {
				INode<ITagTokenProvider> nodeOperator = nodeOperators.get(i);
				String str = nodeOperator.getTag().getToken();

				// Each failed comparison moves the code up by one, so a matched token gets its
				// position in the list beside the operators field. For example, "*" passes "^", "+"
				// and "-" and is stored as 3. A token that matches nothing clears the flag, and the
				// last code written is ignored.
				int operator = 0;
				operators[i] = operator++;
				if (str.equals("^")) continue;
				operators[i] = operator++;
				if (str.equals("+")) continue;
				operators[i] = operator++;
				if (str.equals("-")) continue;
				operators[i] = operator++;
				if (str.equals("*")) continue;
				operators[i] = operator++;
				if (str.equals("/")) continue;
				operators[i] = operator++;
				if (str.equals("||")) continue;
				operators[i] = operator++;
				if (str.equals("&&")) continue;
				operators[i] = operator++;
				if (str.equals("<")) continue;
				operators[i] = operator++;
				if (str.equals(">")) continue;
				operators[i] = operator++;
				if (str.equals("<=")) continue;
				operators[i] = operator++;
				if (str.equals(">=")) continue;
				operators[i] = operator++;
				if (str.equals("==")) continue;
				operators[i] = operator++;
				if (str.equals("!=")) continue;
				operator++;

				flag = false;
			}

			//項チェック
			expressions = new ITagExpression[nodeExpressions.size()];
			for (int i = 0; i < nodeExpressions.size(); i++) {
				INode<ITagExpression> nodeExpression = nodeExpressions.get(i);
				expressions[i] = nodeExpression.getTag();
				if (!nodeExpression.getTag().validate(argument)) flag = false;
			}

			return flag;
		}

	}

	/**
	 * Folds from the left: 8 - 3 - 2 becomes (8 - 3) - 2 = 3.
	 */
	public static class TagOperatorLeft extends TagOperator {

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			if (!expressions[0].calculate(argument, out)) return false;
			for (int i = 0; i < operators.length; i++) {
				// Each next operand goes into the scratch register and is then merged into out,
				// which holds the running result.
				if (!expressions[i + 1].calculate(argument, argument.register.registers[register1])) return false;
				calculate(operators[i], out, argument.register.registers[register1]);
			}
			return true;
		}

	}

	public static class TagOperatorRight extends TagOperator {

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			// Folds from the right: for 2 ^ 3 ^ 2, out starts at 2 (the last operand), then
			// becomes 3 ^ 2 = 9, then 2 ^ 9 = 512.
			if (!expressions[operators.length].calculate(argument, out)) return false;
			for (int i = operators.length - 1; i >= 0; i--) {
				if (!expressions[i].calculate(argument, argument.register.registers[register1])) return false;
				// The left operand sits in the scratch register and the combining method writes
				// into its first argument, so the result lands in the register first.
				calculate(operators[i], argument.register.registers[register1], out);
				// Copies the result back to out so the next step and the caller see it there.
				out.set(argument.register.registers[register1]);
			}
			return true;
		}

	}

	/**
	 * Unary negation: with isBoolean set it is logical not, otherwise arithmetic negation.
	 */
	public static class TagNegation implements ITagExpression {

		public boolean isBoolean = false;
		public INode<ITagExpression> node;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			return node.getTag().validate(argument);
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			if (isBoolean) {

				if (!node.getTag().calculate(argument, out)) return false;
				// Logical not on the real part: 0 becomes 1 and any nonzero value becomes 0, with
				// the imaginary part cleared.
				out.set(out.re == 0 ? 1 : 0, 0);

				return true;
			} else {

				if (!node.getTag().calculate(argument, out)) return false;
				out.neg();

				return true;
			}
		}

	}

	/**
	 * Conditional expression that evaluates only the chosen branch.
	 */
	public static class TagIif implements ITagExpression {

		public INode<ITagExpression> nodeCondition;
		public INode<ITagExpression> nodeTrue;
		public INode<ITagExpression> nodeFalse;

		public int register1;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			// All three parts are validated even if one fails, so every error is reported.
			boolean flag = true;

			//register
			register1 = argument.registerFrameRoot.getRegisterFrame().defineRegister();

			//チェック
			if (!nodeCondition.getTag().validate(argument)) flag = false;
			if (!nodeTrue.getTag().validate(argument)) flag = false;
			if (!nodeFalse.getTag().validate(argument)) flag = false;

			return flag;
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {

			//評価値計算
			if (!nodeCondition.getTag().calculate(argument, argument.register.registers[register1])) return false;
			// Only the real part decides: 0+3i counts as false.
			if (argument.register.registers[register1].re != 0) {
				return nodeTrue.getTag().calculate(argument, out);
			} else {
				return nodeFalse.getTag().calculate(argument, out);
			}

		}

	}

	/**
	 * A block of statements followed by a final expression that gives the block's value.
	 */
	public static class TagDo implements ITagExpression {

		public INode<ITagRunnable> nodeRunnable;
		public INode<ITagExpression> nodeLast;

		public ITagRunnable tagRunnable;
		public ITagExpression tagLast;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			boolean flag = true;

			// New frames are pushed so that variables and registers declared inside the block are
			// found only while its contents are validated.
			argument.stackFrameRoot.pushStackFrame();
			argument.registerFrameRoot.pushRegisterFrame();

			tagRunnable = nodeRunnable.getTag();
			if (!tagRunnable.validate(argument)) flag = false;

			tagLast = nodeLast.getTag();
			if (!tagLast.validate(argument)) flag = false;

			// Both frames are popped again so code after the block resolves names against the
			// outer frames.
			argument.stackFrameRoot.popStackFrame();
			argument.registerFrameRoot.popRegisterFrame();

			return flag;
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			// The statements run first; if they fail, the final expression is not evaluated.
			if (!tagRunnable.invoke(argument)) return false;
			return tagLast.calculate(argument, out);
		}

	}

	/**
	 * A variable read, resolved to a slot index in the current stack frame during validation.
	 */
	public static class TagVariable implements ITagExpression {

		public INode<TagPattern> node;

		public int index;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument) {
			boolean flag = true;

			String name = node.getTag().child.getTag().string;

			//変数チェック
			Integer index = argument.stackFrameRoot.getStackFrame().getVariableIndex(name);
			// An undeclared name adds a message and leaves the index field unchanged.
			if (index == null) {
				argument.addMessage(node, "未宣言の変数です: " + name);
				flag = false;
			} else {
				this.index = index;
			}

			return flag;
		}

		@Override
		public boolean calculate(ArgumentWulfeniteScript argument, StructureComplex out) {
			// Copies the variable's current value, so later writes to out do not change the
			// variable.
			out.set(argument.stack.variables[index]);
			return true;
		}

	}

}
