/*
 * Holds the validation state for one compiled formula: messages tied to source tags, a frame spec,
 * and scoped allocators for variables and registers. StackFrame and RegisterFrame chains are
 * pushed and popped through their roots while scopes are walked. Indices run contiguously across a
 * chain, with inner frames numbered after outer ones. Each root records the peak total reached,
 * which is smaller than the number ever defined because sibling scopes reuse the same indices.
 */
package prirora.game.math.wulfenite.v0_1.script2;

import java.util.ArrayList;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.syntaxes.TagString;
import prirora.game.math.wulfenite.v0_1.script2.stack.FrameSpec;
import prirora.struct.hydrogen.v1_0.Tuple;
import prirora.util.hydrogen.v1_0.HString;

public class ArgumentsValidate
{

	public final ResponseCompile resultCompile;

	public ArgumentsValidate(ResponseCompile resultCompile)
	{
		this.resultCompile = resultCompile;
	}

	//ERROR HANDLER

	private ArrayList<Tuple<TagString, String>> messages = new ArrayList<>();

	public void addMessage(TagString tag, String message)
	{
		// The tag may be null, in which case getMessageString reports offset 0.
		messages.add(new Tuple<>(tag, message));
	}

	public String getMessageString()
	{
		// Each message becomes one line holding its row and column, up to 20 characters on each
		// side of the position joined by '#', and then the text. For example, column 5 on a
		// 30-character line shows characters 0 to 5, then '#', then characters 5 to 25.
		HString.LineProvider lineProvider = HString.getLineProvider(resultCompile.source);
		return messages.stream().map(message -> {
			TagString tag = message.getX();
			int start = tag == null ? 0 : tag.start;
			Tuple<Integer, Integer> linePosition = resultCompile.getLinePosition(start);
			int row = linePosition.getX();
			int column = linePosition.getY();
			String line = lineProvider.getContent(row);
			String left = line.substring(Math.max(column - 20, 0), column);
			String right = line.substring(column, Math.min(column + 20, line.length()));
			return String.format("(L:%s, C:%s) '%s#%s' %s", row, column, left, right, message.getY());
		}).collect(Collectors.joining("\n"));
	}

	//VARIABLE

	public FrameSpec frameSpec = new FrameSpec();

	public static class StackFrameRoot
	{
		private StackFrame stackFrame = new StackFrame(this, null);

		public int maxVariableCount = 0;

		public StackFrame getStackFrame()
		{
			return stackFrame;
		}

		public void pushStackFrame()
		{
			// Pushes and pops must pair up: one pop more than the pushes leaves stackFrame null.
			stackFrame = new StackFrame(this, stackFrame);
		}

		public void popStackFrame()
		{
			stackFrame = stackFrame.parent;
		}
	}

	public static class StackFrame
	{
		private StackFrameRoot stackFrameRoot;
		public StackFrame parent;
		private ArrayList<String> variables = new ArrayList<>();
		private ArrayList<Class<?>> types = new ArrayList<>();

		public StackFrame(StackFrameRoot stackFrameRoot, StackFrame parent)
		{
			this.stackFrameRoot = stackFrameRoot;
			this.parent = parent;
		}

		/**
		 * スタック内に存在する任意のフレーム内の変数を含むかを調べます。
		 */
		public boolean containsVariable(String name)
		{
			if (variables.contains(name)) return true;
			return parent == null ? false : parent.containsVariable(name);
		}

		public Integer defineVariable(String name, Class<?> type)
		{
			// Shadowing is refused: a name already in this frame or any enclosing frame returns
			// null and adds nothing.
			if (containsVariable(name)) return null;
			variables.add(name);
			types.add(type);

			// Worked example: with two variables in the parents and one here, the new variable
			// makes the count 4 and gets index 3.
			int index = getVariablesCount();
			if (stackFrameRoot.maxVariableCount < index) stackFrameRoot.maxVariableCount = index;

			return index - 1;
		}

		public int getVariablesCount()
		{
			return variables.size() + (parent == null ? 0 : parent.getVariablesCount());
		}

		/**
		 * 存在する任意のフレーム内の変数をサーチします。
		 */
		public Integer getVariableIndex(String name)
		{
			int index = variables.indexOf(name);
			// Offsets by every enclosing variable, which matches the numbering used by
			// defineVariable.
			if (index != -1) return index + (parent == null ? 0 : parent.getVariablesCount());

			return parent == null ? null : parent.getVariableIndex(name);
		}

		/**
		 * 任意のフレーム内の変数をサーチします。
		 */
		public Class<?> getType(String name)
		{
			// The type list is per frame, so the name is looked up in the frame that holds it.
			int index = variables.indexOf(name);
			if (index != -1) return getType(index);

			return parent == null ? null : parent.getType(name);
		}

		/**
		 * Indexes only this frame's own list.
		 */
		public Class<?> getType(int index)
		{
			return types.get(index);
		}
	}

	//REGISTER

	public static class RegisterFrameRoot
	{
		private RegisterFrame registerFrame = new RegisterFrame(this, null);

		public int maxRegisterCount = 0;

		public RegisterFrame getRegisterFrame()
		{
			return registerFrame;
		}

		public void pushRegisterFrame()
		{
			registerFrame = new RegisterFrame(this, registerFrame);
		}

		public void popRegisterFrame()
		{
			registerFrame = registerFrame.parent;
		}
	}

	public static class RegisterFrame
	{
		private RegisterFrameRoot registerFrameRoot;
		public RegisterFrame parent;
		private int registerCount;

		public RegisterFrame(RegisterFrameRoot registerFrameRoot, RegisterFrame parent)
		{
			this.registerFrameRoot = registerFrameRoot;
			this.parent = parent;
		}

		public int defineRegister()
		{
			// Uses the same numbering as variables: with 3 registers in the parents and none here,
			// the first call returns 3 and raises the peak to 4 if it was lower.
			registerCount++;

			int index = getRegisterCount();
			if (registerFrameRoot.maxRegisterCount < index) registerFrameRoot.maxRegisterCount = index;

			return index - 1;
		}

		public int getRegisterCount()
		{
			return registerCount + (parent == null ? 0 : parent.getRegisterCount());
		}
	}

}
