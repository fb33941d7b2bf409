/*
 * Extends JFrame with a Neon object created for each frame; every constructor forwards its
 * arguments unchanged to JFrame.
 */
package prirora.swing.neon.v1_1;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class FrameNeon extends JFrame
{

	public final Neon neon = new Neon(this);

	public FrameNeon() throws HeadlessException
	{
	}

	public FrameNeon(GraphicsConfiguration gc)
	{
		super(gc);
	}

	public FrameNeon(String title, GraphicsConfiguration gc)
	{
		super(title, gc);
	}

	public FrameNeon(String title) throws HeadlessException
	{
		super(title);
	}

}
