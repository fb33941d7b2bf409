package prirora.applet.nitrogen;

import java.awt.Graphics;

/**
 * Events that an AppletNitrogen posts from its paint.
 */
public class NitrogenEventApplet
{

	/**
	 * Posted on every paint, after any Rebuffer; graphics is the one AWT passed to paint or
	 * update.
	 */
	public static class Paint extends NitrogenEventApplet
	{

		public Graphics graphics;

		public Paint(Graphics graphics)
		{
			this.graphics = graphics;
		}

	}

	/**
	 * Posted before a Paint whenever the applet's size differs from the size last posted.
	 */
	public static class Rebuffer extends NitrogenEventApplet
	{

		public int width;
		public int height;

		public Rebuffer(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

	}

}
