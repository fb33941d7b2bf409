/*
 * Records one frame slot's value type and whether a variable occupies it.
 */
package prirora.game.math.wulfenite.v0_1.script2.stack;

public class BufferSpec
{

	public Class<?> type;
	public boolean isOccupied = false;

	public BufferSpec(Class<?> type)
	{
		this.type = type;
	}

}
