/*
 * Keeps runtime frames in a list whose last element is the current frame; pop removes it and makes
 * the previous frame current, or null when none remain.
 */
package prirora.game.math.wulfenite.v0_1.script2.stack;

import java.util.ArrayList;

import org.eclipse.jdt.annotation.Nullable;

public final class Stack
{

	private final ArrayList<Frame> frames = new ArrayList<Frame>();

	private @Nullable Frame frameCurrent = null;

	public final @Nullable Frame getFrameCurrent()
	{
		return frameCurrent;
	}

	public final Frame push(FrameSpec frameSpec)
	{
		frameCurrent = new Frame(frameSpec);
		frames.add(frameCurrent);
		return frameCurrent;
	}

	public final Frame pop()
	{
		frameCurrent = frames.size() == 1 ? null : frames.get(frames.size() - 2);
		return frames.remove(frames.size() - 1);
	}

}
