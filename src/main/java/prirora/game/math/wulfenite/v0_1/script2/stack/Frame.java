/*
 * Allocates one runtime frame holding one structure per FrameSpec slot, each made by
 * Type.createStructure from that slot's type.
 */
package prirora.game.math.wulfenite.v0_1.script2.stack;

import prirora.game.math.wulfenite.v0_1.script2.Type;

public final class Frame
{

	public final Object[] buffers;

	public Frame(FrameSpec frameSpec)
	{
		buffers = new Object[frameSpec.getSize()];
		for (int i = 0; i < buffers.length; i++) {
			buffers[i] = Type.createStructure(frameSpec.getBufferSpec(i).type);
		}
	}

}
