/*
 * Compile-time bookkeeping for one compiled script: it collects messages tied to nodes and assigns
 * slot indices to variables and registers. It does this through nested frames that mirror the
 * script's scopes. Callers push a frame when entering a scope and pop it on leaving. Each
 * definition raises the root's max count when needed, and those counts later size the runtime
 * arrays. Pushes and pops must balance, because popping the base frame leaves the root's current
 * frame null.
 */
package prirora.game.complexcanvas.wulfenite.script;

import java.util.ArrayList;
import java.util.stream.Collectors;

import prirora.compile.iodine.CompileResult;
import prirora.compile.iodine.INode;
import prirora.struct.hydrogen.Tuple;
import prirora.util.hydrogen.HString;

public class ArgumentWulfeniteScriptValidate {

	public final CompileResult<IWulfeniteScript> result;

	public ArgumentWulfeniteScriptValidate(CompileResult<IWulfeniteScript> result) {
		this.result = result;
	}

	private ArrayList<Tuple<INode<?>, String>> messages = new ArrayList<>();

	public void addMessage(INode<?> parent, String message) {
		messages.add(new Tuple<>(parent, message));
	}

	public String getMessageString() {
		// Renders one line per message with row, column and up to 20 characters on each side of
		// the node's start, joined by '#'. For a start of 25 on a line beginning at index 20, the
		// column is 5, so left takes characters 0 to 5.
		HString.LineProvider lineProvider = HString.getLineProvider(result.source);
		return messages.stream()
				.map(message -> {
					int start = message.getX().getStart();
					int row = lineProvider.getLineNumber(start);
					int column = start - lineProvider.getStartIndex(row);
					String line = lineProvider.getContent(row);
					String left = line.substring(Math.max(column - 20, 0), column);
					String right = line.substring(column, Math.min(column + 20, line.length()));
					return String.format("(L:%s, C:%s) '%s#%s' %s", row, column, left, right, message.getY());
				})
				.collect(Collectors.joining("\n"));
	}

	public StackFrameRoot stackFrameRoot = new StackFrameRoot();

	public static class StackFrameRoot {

		private StackFrame stackFrame;
		public int maxVariableCount = 0;

		{
			// The instance initializer creates a parentless base frame, so getStackFrame is
			// non-null before any push.
			stackFrame = new StackFrame(this, null);
		}

		public StackFrame getStackFrame() {
			return stackFrame;
		}

		public void pushStackFrame() {
			stackFrame = new StackFrame(this, stackFrame);
		}

		public void popStackFrame() {
			stackFrame = stackFrame.parent;
		}

	}

	public static class StackFrame {

		private ArgumentWulfeniteScriptValidate.StackFrameRoot stackFrameRoot;
		public StackFrame parent;

		private ArrayList<String> variables = new ArrayList<>();

		public StackFrame(ArgumentWulfeniteScriptValidate.StackFrameRoot stackFrameRoot, StackFrame parent) {
			this.stackFrameRoot = stackFrameRoot;
			this.parent = parent;
		}

		public boolean containsVariable(String name) {
			if (variables.contains(name)) return true;
			return parent == null ? false : parent.containsVariable(name);
		}

		/**
		 * Returns null when the name is visible in this frame or any ancestor, so redefining or
		 * shadowing is rejected. Otherwise the slot is the total visible count minus one. With two
		 * variables in the parent and one here, a new name makes the count 4 and gets index 3, and
		 * maxVariableCount rises to 4 if it was lower.
		 */
		public Integer defineVariable(String name) {
			if (containsVariable(name)) return null;
			variables.add(name);
			int index = getVariablesCount();
			if (stackFrameRoot.maxVariableCount < index) stackFrameRoot.maxVariableCount = index;
			return index - 1;
		}

		public int getVariablesCount() {
			return variables.size() + ((parent == null) ? 0 : parent.getVariablesCount());
		}

		/**
		 * A local position is offset by the total count of all ancestor frames, the same numbering
		 * defineVariable used. Sibling scopes opened one after another therefore reuse the same
		 * slots.
		 */
		public Integer getVariableIndex(String name) {
			int index = variables.indexOf(name);
			if (index != -1) return index + ((parent == null) ? 0 : parent.getVariablesCount());
			return parent == null ? null : parent.getVariableIndex(name);
		}

	}

	public RegisterFrameRoot registerFrameRoot = new RegisterFrameRoot();

	public static class RegisterFrameRoot {

		private RegisterFrame registerFrame;
		public int maxRegisterCount = 0;

		{
			registerFrame = new RegisterFrame(this, null);
		}

		public RegisterFrame getRegisterFrame() {
			return registerFrame;
		}

		public void pushRegisterFrame() {
			registerFrame = new RegisterFrame(this, registerFrame);
		}

		public void popRegisterFrame() {
			registerFrame = registerFrame.parent;
		}

	}

	public static class RegisterFrame {

		private ArgumentWulfeniteScriptValidate.RegisterFrameRoot registerFrameRoot;
		public RegisterFrame parent;
		private int registerCount;

		public RegisterFrame(ArgumentWulfeniteScriptValidate.RegisterFrameRoot registerFrameRoot, RegisterFrame parent) {
			this.registerFrameRoot = registerFrameRoot;
			this.parent = parent;
		}

		/**
		 * Registers have no names, so each call takes the next slot after all registers of this
		 * frame and its ancestors. With one in the parent and none here, the count becomes 2 and
		 * index 1 is returned.
		 */
		public int defineRegister() {
			registerCount++;
			int index = getRegisterCount();
			if (registerFrameRoot.maxRegisterCount < index) registerFrameRoot.maxRegisterCount = index;
			return index - 1;
		}

		public int getRegisterCount() {
			return registerCount + ((parent == null) ? 0 : parent.getRegisterCount());
		}

	}

}
