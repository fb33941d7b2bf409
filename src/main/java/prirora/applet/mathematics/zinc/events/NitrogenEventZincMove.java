/*
 * Posted after a pan, carrying the mouse movement in pixels by which the painted image was
 * shifted.
 */
package prirora.applet.mathematics.zinc.events;

public class NitrogenEventZincMove
{

	public static class Moved extends NitrogenEventZincMove
	{

		private int dmx;
		private int dmy;

		public Moved(int dmx, int dmy)
		{
			this.dmx = dmx;
			this.dmy = dmy;
		}

		public int getDmx()
		{
			return dmx;
		}

		public int getDmy()
		{
			return dmy;
		}

	}

}
