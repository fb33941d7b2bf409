package prirora.game.math.wulfenite.v0_1.script2.stack;

public class FrameSpec
{

	/**
	 * Starts with room for 16 slots; push grows it, and only the first size entries are in use.
	 */
	private BufferSpec[] bufferSpecs = new BufferSpec[16];
	private int size = 0;
	public ManagerVariable managerVariable = new ManagerVariable(this);

	public int define(Class<?> type)
	{
		// A null type never reuses a slot, since isAssignableFrom needs a class; it always gets a
		// new slot.
		if (type != null) {
			for (int i = 0; i < size; i++) {

				Class<?> type_ = getBufferSpec(i).type;

				// A free slot is reused when its type is the requested type or a supertype of it,
				// so a slot of a wider type can hold a narrower variable; a slot freed before it
				// got a type is not reused.
				if (!getBufferSpec(i).isOccupied && type_ != null && type_.isAssignableFrom(type)) { // ヒットした。
					getBufferSpec(i).isOccupied = true;
					return i;
				}

			}
		}

		// ヒットしなかった。
		int index = push(type); // 新しく作る。
		getBufferSpec(index).isOccupied = true;
		return index;
	}

	public void undefine(int index)
	{
		getBufferSpec(index).isOccupied = false;
	}

	private int push(Class<?> type)
	{
		if (bufferSpecs.length == size) {
			// Grows to 1.5 times plus 10, for example 16 becomes 34, so even a small array gains
			// room.
			BufferSpec[] tmp = new BufferSpec[(int) (bufferSpecs.length * 1.5) + 10];
			System.arraycopy(bufferSpecs, 0, tmp, 0, bufferSpecs.length);
			bufferSpecs = tmp;
		}

		size++;
		bufferSpecs[size - 1] = new BufferSpec(type);
		return size - 1;
	}

	public int getSize()
	{
		return size;
	}

	public BufferSpec getBufferSpec(int index)
	{
		return bufferSpecs[index];
	}

}
