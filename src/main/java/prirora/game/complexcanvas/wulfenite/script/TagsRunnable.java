/*
 * Statement nodes of a script language, each used in two phases. In the validate phase, a node
 * turns its child parse nodes into tags, gets variable slots and registers from frames that are
 * pushed and popped around scopes, and reports errors. In the invoke phase, it runs against the
 * shared stack and register arrays. validate must run before invoke, because invoke reads the
 * tags, indices and registers that validate stores. Validation goes on through every child so that
 * all messages are gathered, while invoke stops at the first child that returns false and passes
 * that false upward.
 */
package prirora.game.complexcanvas.wulfenite.script;

import java.util.ArrayList;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.statements.connection.ITagParent;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.ITagExpression;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.ITagTokenProvider;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagPattern;

public class TagsRunnable
{

	public interface ITagRunnable extends IWulfeniteScript
	{

	}

	public static class TagBlock implements ITagRunnable, ITagParent<ITagRunnable>
	{

		public ArrayList<INode<ITagRunnable>> nodes = new ArrayList<>();

		/**
		 * Pads with nulls so that children can arrive at any index in any order; for example,
		 * set(2, n) on an empty list adds three nulls and then replaces index 2. validate needs
		 * every index up to the highest to have been set.
		 */
		@Override
		public void set(int index, INode<ITagRunnable> node)
		{
			while (index >= nodes.size()) nodes.add(null);
			nodes.set(index, node);
		}

		public ITagRunnable[] tags;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			boolean b = true;

			// The array is rebuilt on each validate from the current nodes, and invoke walks only
			// this array.
			this.tags = new ITagRunnable[this.nodes.size()];
			for (int i = 0; i < nodes.size(); i++) {
				this.tags[i] = this.nodes.get(i).getTag();
				if (!this.tags[i].validate(argument)) b = false;
			}

			return b;
		}

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			// Children run in their index order, and the first false skips the rest of the block;
			// an empty block returns true.
			for (ITagRunnable tag : this.tags) {
				if (!tag.invoke(argument)) return false;
			}

			return true;
		}

	}

	/**
	 * A statement that does nothing: it keeps its token provider and always reports success for
	 * both phases.
	 */
	public static class TagEmptyStatement implements ITagRunnable
	{

		public ITagTokenProvider tag;

		public TagEmptyStatement(ITagTokenProvider tag)
		{
			this.tag = tag;
		}

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			return true;
		}

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			return true;
		}

	}

	/**
	 * Shared logic for defining and assigning a variable; subclasses only decide how the name maps
	 * to a stack index. node stays null when there is no expression, and then invoke changes
	 * nothing.
	 */
	public static abstract class TagAssignmentBase implements ITagRunnable
	{

		public INode<ITagExpression> node = null;
		public INode<TagPattern> nodeVariable = null;

		public ITagExpression tag = null;

		public int index;
		public int register1;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			boolean b = true;

			// A register is taken from the current register frame even when there is no
			// expression; the expression's result goes into it before being handed to the
			// variable.
			register1 = argument.registerFrameRoot.getRegisterFrame().defineRegister();
			// The index is resolved before the expression is validated, so for a definition the
			// new name already exists in the frame while its initializer is checked.
			if (!validateIndex(argument)) b = false;

			if (node != null) {
				tag = node.getTag();
				if (!tag.validate(argument)) b = false;
			}

			return b;
		}

		protected abstract boolean validateIndex(ArgumentWulfeniteScriptValidate argument);

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			if (tag != null) {
				// The expression writes into the register object, and the variable's set then
				// takes that register; a failed calculation leaves the variable untouched.
				if (!tag.calculate(argument, argument.register.registers[register1])) return false;
				argument.stack.variables[index].set(argument.register.registers[register1]);
			}

			return true;
		}

	}

	public static class TagDefineVariable extends TagAssignmentBase
	{

		@Override
		protected boolean validateIndex(ArgumentWulfeniteScriptValidate argument)
		{
			// Without a variable node the name is "_". A null index means the current stack frame
			// rejected the name, and it is reported as a duplicate on the variable node.
			String name = nodeVariable == null ? "_" : nodeVariable.getTag().child.getTag().string;
			Integer index = argument.stackFrameRoot.getStackFrame().defineVariable(name);
			if (index == null) {
				argument.addMessage(this.nodeVariable, "重複する変数名です: " + name);
				return false;
			}
			this.index = index;
			return true;
		}

	}

	public static class TagAssignment extends TagAssignmentBase
	{

		@Override
		protected boolean validateIndex(ArgumentWulfeniteScriptValidate argument)
		{
			String name = nodeVariable == null ? "_" : nodeVariable.getTag().child.getTag().string;
			// Looks the name up instead of defining it; a null index is reported as undeclared,
			// attached to the expression node.
			Integer index = argument.stackFrameRoot.getStackFrame().getVariableIndex(name);
			if (index == null) {
				argument.addMessage(this.node, "未宣言の変数です: " + name);
				return false;
			}
			this.index = index;
			return true;
		}

	}

	/**
	 * Opens a scope only while validating: variables and registers defined by the child get slots
	 * in the pushed frames. At run time it just delegates to the child.
	 */
	public static class TagStackFrame implements ITagRunnable
	{

		public INode<ITagRunnable> node;

		public ITagRunnable tag;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			boolean b = true;

			argument.stackFrameRoot.pushStackFrame();
			argument.registerFrameRoot.pushRegisterFrame();

			tag = node.getTag();
			if (!tag.validate(argument)) b = false;

			// Pops happen even when validation failed, keeping pushes and pops balanced for the
			// caller's scope.
			argument.stackFrameRoot.popStackFrame();
			argument.registerFrameRoot.popRegisterFrame();

			return b;
		}

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			if (!tag.invoke(argument)) return false;
			return true;
		}

	}

	public static class TagWhile implements ITagRunnable
	{

		public INode<ITagExpression> nodeCondition;
		public INode<ITagRunnable> nodeRunnable;

		public ITagExpression tagCondition;
		public ITagRunnable tagRunnable;
		public int register1;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			boolean b = true;

			// No frame is pushed here, so the condition register, and any variables the body
			// defines directly, belong to the enclosing scope.
			register1 = argument.registerFrameRoot.getRegisterFrame().defineRegister();

			tagCondition = nodeCondition.getTag();
			if (!tagCondition.validate(argument)) b = false;
			tagRunnable = nodeRunnable.getTag();
			if (!tagRunnable.validate(argument)) b = false;

			return b;
		}

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			while (true) {
				if (!tagCondition.calculate(argument, argument.register.registers[register1])) return false;
				// Only a real part exactly equal to 0 ends the loop; any other value, such as 0.5
				// or -1, runs the body again.
				if (argument.register.registers[register1].re == 0) break;
				if (!tagRunnable.invoke(argument)) return false;
				// The panel's watchdog interrupts a loop that runs too long.
				if (Thread.interrupted()) throw new RuntimeException(new InterruptedException());
			}

			return true;
		}

	}

	public static class TagFor implements ITagRunnable
	{

		public INode<ITagRunnable> nodeInitialize;
		public INode<ITagExpression> nodeCondition;
		public INode<ITagRunnable> nodeIncrement;
		public INode<ITagRunnable> nodeRunnable;

		public ITagRunnable tagInitialize;
		public ITagExpression tagCondition;
		public ITagRunnable tagIncrement;
		public ITagRunnable tagRunnable;
		public int register1;

		@Override
		public boolean validate(ArgumentWulfeniteScriptValidate argument)
		{
			boolean b = true;

			// The loop gets its own frames, so variables made by the initializer and the condition
			// register stay local to it. Because the initializer is validated first, the
			// condition, increment and body can find its variables.
			argument.stackFrameRoot.pushStackFrame();
			argument.registerFrameRoot.pushRegisterFrame();

			register1 = argument.registerFrameRoot.getRegisterFrame().defineRegister();

			tagInitialize = nodeInitialize.getTag();
			if (!tagInitialize.validate(argument)) b = false;
			tagCondition = nodeCondition.getTag();
			if (!tagCondition.validate(argument)) b = false;
			tagIncrement = nodeIncrement.getTag();
			if (!tagIncrement.validate(argument)) b = false;
			tagRunnable = nodeRunnable.getTag();
			if (!tagRunnable.validate(argument)) b = false;

			argument.stackFrameRoot.popStackFrame();
			argument.registerFrameRoot.popRegisterFrame();

			return b;
		}

		@Override
		public boolean invoke(ArgumentWulfeniteScript argument)
		{
			// The initializer runs once; then each round computes the condition, runs the body and
			// then the increment. A condition true twice is computed three times, with the body
			// and increment run twice each.
			if (!tagInitialize.invoke(argument)) return false;
			while (true) {
				if (!tagCondition.calculate(argument, argument.register.registers[register1])) return false;
				if (argument.register.registers[register1].re == 0) break;
				if (!tagRunnable.invoke(argument)) return false;
				if (!tagIncrement.invoke(argument)) return false;
				// Thread.interrupted clears the flag as it checks it, and an interrupt escapes as
				// an exception rather than a false result.
				if (Thread.interrupted()) throw new RuntimeException(new InterruptedException());
			}
			return true;
		}

	}

}
