/*
 * Event payloads for the view: Mathematical carries the color function used to paint the plane,
 * Overlay asks for drawing on top of it, and Dirty requests a repaint.
 */
package prirora.applet.mathematics.zinc.events;

import prirora.applet.mathematics.zinc.core.IColorProvider;

public class NitrogenEventZinc
{

	public static class Render
	{

		public static class Mathematical
		{

			public IColorProvider colorProvider;

			public Mathematical(IColorProvider colorProvider)
			{
				this.colorProvider = colorProvider;
			}

		}

		public static class Overlay
		{

		}

	}

	public static class Dirty
	{

	}

}
