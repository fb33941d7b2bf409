package prirora.util.hydrogen;

public class HColor
{

	/**
	 * Packs the channels as 0xRRGGBB; each keeps its low 8 bits.
	 */
	public static int getColorInt(int r, int g, int b)
	{
		// For example, (256, 1, -1) gives 0x0001FF, since 256 keeps 0 and -1 keeps 255.
		return (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

}
