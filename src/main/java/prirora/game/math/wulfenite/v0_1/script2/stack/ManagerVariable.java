/*
 * Maps variable names to slot indices of one FrameSpec through a chain of nested name scopes. push
 * opens a child scope whose lookups fall back to its parent, and pop returns the current scope and
 * makes its parent current; the constructor pushes the outermost scope. Defining a name asks the
 * FrameSpec for a slot, so a slot freed by undefine can go to a later definition.
 */
package prirora.game.math.wulfenite.v0_1.script2.stack;

import java.util.Hashtable;

import org.eclipse.jdt.annotation.Nullable;

public class ManagerVariable
{

	private FrameSpec frameSpec;
	private FrameVariable frameVariableCurrent;

	public ManagerVariable(FrameSpec frameSpec)
	{
		this.frameSpec = frameSpec;

		this.push();
	}

	public FrameVariable getFrameVariableCurrent()
	{
		return frameVariableCurrent;
	}

	public FrameVariable push()
	{
		frameVariableCurrent = new FrameVariable(frameVariableCurrent);
		return frameVariableCurrent;
	}

	public FrameVariable pop()
	{
		FrameVariable tmp = frameVariableCurrent;
		// Popping the outermost scope leaves the current scope null.
		frameVariableCurrent = frameVariableCurrent.parent;
		return tmp;
	}

	public class FrameVariable
	{

		private @Nullable FrameVariable parent;

		public FrameVariable(@Nullable FrameVariable parent)
		{
			this.parent = parent;
		}

		private Hashtable<String, Integer> table = new Hashtable<>();

		public boolean isDefined(String name)
		{
			if (table.containsKey(name)) return true;
			if (parent == null) return false;
			return parent.isDefined(name);
		}

		public int getIndex(String name)
		{
			if (table.containsKey(name)) return table.get(name);
			if (parent == null) throw new RuntimeException("No such variable: " + name);
			return parent.getIndex(name);
		}

		public BufferSpec getBufferSpec(String name)
		{
			return frameSpec.getBufferSpec(this.getIndex(name));
		}

		public int define(String name, Class<?> type)
		{
			int index = frameSpec.define(type);
			table.put(name, index);
			return index;
		}

		public void undefine(String name)
		{
			frameSpec.undefine(table.get(name));
			table.remove(name);
		}

	}

}
