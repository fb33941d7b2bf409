/*
 * Extends JDialog with a Neon object bound to the dialog. Every constructor hands its arguments
 * unchanged to the matching JDialog constructor. Because field initializers run after the
 * superclass constructor, the dialog is already constructed when its Neon is created, whichever
 * constructor was used.
 */
package prirora.swing.neon.v1_1;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;

public class DialogNeon extends JDialog
{

	/**
	 * Created once per dialog and final, so it stays tied to this window for its whole life.
	 */
	public final Neon neon = new Neon(this);

	/**
	 * Uses JDialog's no-argument form, which gives a modeless dialog with no owner or title.
	 */
	public DialogNeon()
	{
	}

	public DialogNeon(Dialog owner, boolean modal)
	{
		super(owner, modal);
	}

	public DialogNeon(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
	}

	public DialogNeon(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public DialogNeon(Dialog owner, String title)
	{
		super(owner, title);
	}

	public DialogNeon(Dialog owner)
	{
		super(owner);
	}

	public DialogNeon(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	public DialogNeon(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
	}

	public DialogNeon(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public DialogNeon(Frame owner, String title)
	{
		super(owner, title);
	}

	public DialogNeon(Frame owner)
	{
		super(owner);
	}

	/**
	 * The Window-owner forms take a ModalityType instead of a boolean modal flag.
	 */
	public DialogNeon(Window owner, ModalityType modalityType)
	{
		super(owner, modalityType);
	}

	public DialogNeon(Window owner, String title, ModalityType modalityType, GraphicsConfiguration gc)
	{
		super(owner, title, modalityType, gc);
	}

	public DialogNeon(Window owner, String title, ModalityType modalityType)
	{
		super(owner, title, modalityType);
	}

	public DialogNeon(Window owner, String title)
	{
		super(owner, title);
	}

	public DialogNeon(Window owner)
	{
		super(owner);
	}

}
