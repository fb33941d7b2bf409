/*
 * Holds the validation and run-time helpers for script nodes that declare, assign and read
 * variables. During validation, each node checks its variable name against the current variable
 * frame of `frameSpec.managerVariable`. It then defines the name or looks up its index, and
 * reports any failure as a message anchored at the first token of the offending node. Assignment
 * and Extraction store the indexes they resolve in their fields, and at run time read slots of the
 * current stack frame's `buffers` through those indexes. So `validate` must run before `invoke` or
 * `calculate`, because until then the indexes keep their default of zero.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import java.util.ArrayList;

import prirora.compile.bromine.v1_8.syntaxes.TagString;
import prirora.compile.lithiumbromide.v1_2.util.TNodeBase;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;
import prirora.game.math.wulfenite.v0_1.script2.Type;
import prirora.game.math.wulfenite.v0_1.script2.stack.ManagerVariable;

import org.eclipse.jdt.annotation.Nullable;

public class ToolsVariable
{

	/**
	 * The message text becomes `message + ": " + name`. Its position comes from `getTokenFirst`,
	 * which may be null if the node's children hold no token.
	 */
	protected static void addMessage(ArgumentsValidate argumentsValidate, String message, TNodeBase node, String name)
	{
		argumentsValidate.addMessage(getTokenFirst(node.nodes), message + ": " + name);
	}

	/**
	 * Every variable lookup below goes through this frame, so a name resolves only in whichever
	 * frame is current when validation runs.
	 */
	protected static ManagerVariable.FrameVariable getFrameVariableCurrent(ArgumentsValidate argumentsValidate)
	{
		return argumentsValidate.frameSpec.managerVariable.getFrameVariableCurrent();
	}

	protected static boolean isDefinedVariable(ArgumentsValidate argumentsValidate, String name)
	{
		return getFrameVariableCurrent(argumentsValidate).isDefined(name);
	}

	protected static int defineVariable(ArgumentsValidate argumentsValidate, String name, Class<?> type)
	{
		return getFrameVariableCurrent(argumentsValidate).define(name, type);
	}

	protected static void undefineVariable(ArgumentsValidate argumentsValidate, String name)
	{
		getFrameVariableCurrent(argumentsValidate).undefine(name);
	}

	/**
	 * The index returned here is later used directly as a position in the run-time frame's
	 * `buffers` array.
	 */
	protected static int applyVariable(ArgumentsValidate argumentsValidate, String name)
	{
		return getFrameVariableCurrent(argumentsValidate).getIndex(name);
	}

	protected static Class<?> getTypeVariable(ArgumentsValidate argumentsValidate, String name)
	{
		return getFrameVariableCurrent(argumentsValidate).getBufferSpec(name).type;
	}

	/**
	 * Registers are allocated on `frameSpec` itself, not on the variable frame, so they never
	 * clash with variable names.
	 */
	protected static int defineRegister(ArgumentsValidate argumentsValidate, Class<?> type)
	{
		return argumentsValidate.frameSpec.define(type);
	}

	/**
	 * Allocates a register with a null type; `Assignment` fills the type in later through
	 * `setTypeRegister`.
	 */
	protected static int defineRegister(ArgumentsValidate argumentsValidate)
	{
		return argumentsValidate.frameSpec.define(null);
	}

	protected static void undefineRegister(ArgumentsValidate argumentsValidate, int i)
	{
		argumentsValidate.frameSpec.undefine(i);
	}

	protected static void setTypeRegister(ArgumentsValidate argumentsValidate, int i, Class<?> type)
	{
		argumentsValidate.frameSpec.getBufferSpec(i).type = type;
	}

	/**
	 * The index `i` should come from validation; it is not range-checked here.
	 */
	protected static Object getBuffer(ArgumentsInvoke argumentsInvoke, int i)
	{
		return argumentsInvoke.vm.stack.getFrameCurrent().buffers[i];
	}

	/**
	 * Searches depth-first for the first token. Only a single leading `TNodes.Comments` element is
	 * skipped, and only the first remaining element is examined. For example, [Comments,
	 * Node{[TagString x]}] yields x. But [Node{[]}, TagString y] yields null, because later
	 * siblings are never tried.
	 */
	protected static @Nullable TagString getTokenFirst(ArrayList<?> nodes)
	{
		if (nodes.size() == 0) return null;
		Object o = nodes.get(0);

		if (o instanceof TNodes.Comments) {
			if (nodes.size() == 1) return null;
			o = nodes.get(1);
		}

		if (o instanceof TagString) {
			return (TagString) o;
		} else if (o instanceof TNodeBase) {
			return getTokenFirst(((TNodeBase) o).nodes);
		} else if (o instanceof ArrayList) {
			return getTokenFirst((ArrayList<?>) o);
		} else {
			return null;
		}
	}

	/**
	 * Declares a variable whose type is already resolved. Validation fails only when the name
	 * already exists in the current frame.
	 */
	public static class Definition extends ToolsVariable
	{

		public String nameVariable;

		public TNodeBase nodeVariable;

		public Class<?> typeVariable;

		public Definition(String nameVariable, TNodeBase nodeVariable, Class<?> typeVariable)
		{
			this.nameVariable = nameVariable;
			this.nodeVariable = nodeVariable;
			this.typeVariable = typeVariable;
		}

		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			if (isDefinedVariable(argumentsValidate, nameVariable)) {
				addMessage(argumentsValidate, "重複する変数名です", nodeVariable, nameVariable);
				return false;
			}

			defineVariable(argumentsValidate, nameVariable, typeVariable);
			return true;
		}

	}

	/**
	 * Resolves the type name before checking for a duplicate. When both are wrong, only the
	 * unknown type is reported.
	 */
	public static class DefinitionFromName extends ToolsVariable
	{

		public String nameVariable;
		public TNodeBase nodeVariable;
		public String nameType;
		public TNodeBase nodeType;

		public DefinitionFromName(String nameType, TNodeBase nodeType, String nameVariable, TNodeBase nodeVariable)
		{
			this.nameVariable = nameVariable;
			this.nodeVariable = nodeVariable;
			this.nameType = nameType;
			this.nodeType = nodeType;
		}

		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			Class<?> type = Type.getType(nameType);
			if (type == null) {
				addMessage(argumentsValidate, "未知の型名です", nodeType, nameType);
				return false;
			}

			if (isDefinedVariable(argumentsValidate, nameVariable)) {
				addMessage(argumentsValidate, "重複する変数名です", nodeVariable, nameVariable);
				return false;
			}

			defineVariable(argumentsValidate, nameVariable, type);
			return true;
		}

	}

	/**
	 * The index fields are filled by `validate` and used by `invoke`.
	 */
	public static class Assignment extends ToolsVariable
	{

		public String nameVariable;
		public int indexVariable;
		public int indexRegister;

		public TNodeBase nodeVariable;

		public ITNodeExpression expression;

		public Assignment(String nameVariable, TNodeBase nodeVariable, ITNodeExpression expression)
		{
			this.nameVariable = nameVariable;
			this.nodeVariable = nodeVariable;
			this.expression = expression;
		}

		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			if (!isDefinedVariable(argumentsValidate, nameVariable)) {
				addMessage(argumentsValidate, "未宣言の変数です", nodeVariable, nameVariable);
				return false;
			}

			// The variable index is fixed here, so later changes to the frame do not affect which
			// slot `invoke` writes.
			indexVariable = applyVariable(argumentsValidate, nameVariable);
			indexRegister = defineRegister(argumentsValidate);

			// On failure the register is released before returning.
			if (!expression.validate(argumentsValidate)) {
				undefineRegister(argumentsValidate, indexRegister);
				return false;
			}

			// The expression type is read only after the expression has validated successfully.
			Class<?> typeExpression = expression.getType(argumentsValidate);
			Class<?> typeVariable = getTypeVariable(argumentsValidate, nameVariable);

			// The expression type must be assignable to the variable type; the message shows the
			// variable type on the left of `<=`.
			if (!Type.isAssignable(typeExpression, typeVariable)) {
				argumentsValidate.addMessage(getTokenFirst(nodeVariable.nodes), "代入できない型です: " + typeVariable.getSimpleName() + " <= " + typeExpression.getSimpleName());
				undefineRegister(argumentsValidate, indexRegister);
				return false;
			}

			setTypeRegister(argumentsValidate, indexRegister, typeExpression);
			// The register slot is released, but `indexRegister` keeps its number for `invoke` to
			// use.
			undefineRegister(argumentsValidate, indexRegister);

			return true;
		}

		/**
		 * The expression writes its result into the register buffer object first. `Type.assign`
		 * then copies that result into the variable's buffer, so the variable changes only after
		 * the whole expression is calculated.
		 */
		public void invoke(ArgumentsInvoke argumentsInvoke)
		{
			Object register = argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexRegister];
			expression.calculate(argumentsInvoke, register);
			Type.assign(argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexVariable], register);
		}

	}

	/**
	 * Reads a variable's value; `calculate` and `getType` have the same shapes as the calls
	 * `Assignment` makes on its expression.
	 */
	public static class Extraction extends ToolsVariable
	{

		public String nameVariable;
		public int indexVariable;
		public TNodeBase nodeVariable;

		public Extraction(String nameVariable, TNodeBase nodeVariable)
		{
			this.nameVariable = nameVariable;
			this.nodeVariable = nodeVariable;
		}

		public boolean validate(ArgumentsValidate argumentsValidate)
		{
			if (!isDefinedVariable(argumentsValidate, nameVariable)) {
				addMessage(argumentsValidate, "未宣言の変数です", nodeVariable, nameVariable);
				return false;
			}

			indexVariable = applyVariable(argumentsValidate, nameVariable);

			return true;
		}

		/**
		 * Copies the variable's current buffer into the caller-supplied buffer rather than
		 * returning a new value.
		 */
		public void calculate(ArgumentsInvoke argumentsInvoke, Object buffer)
		{
			Type.assign(buffer, argumentsInvoke.vm.stack.getFrameCurrent().buffers[indexVariable]);
		}

		/**
		 * Looks the type up by name at call time, so it reflects whatever frame is current then.
		 */
		public Class<?> getType(ArgumentsValidate argumentsValidate)
		{
			return getTypeVariable(argumentsValidate, nameVariable);
		}

	}
}
