/*
 * Defines event objects that carry a window and the Neon belonging to it. One branch adds an AWT
 * WindowEvent and the other a ComponentEvent. The leaf types Initialized, Shown, Hidden and
 * Disposed add no fields, so the kind of event is told apart only by its class.
 */
package prirora.swing.neon.v1_1;

import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

public class NitrogenEventNeon
{

	public Window window;
	public Neon neon;

	public NitrogenEventNeon(Window window, Neon neon)
	{
		this.window = window;
		this.neon = neon;
	}

	/**
	 * Base for events raised from window callbacks; Disposed is the only leaf on this branch.
	 */
	public static class NitrogenEventNeonWindow extends NitrogenEventNeon
	{

		public WindowEvent event;

		public NitrogenEventNeonWindow(Window window, Neon neon, WindowEvent event)
		{
			super(window, neon);
			this.event = event;
		}

	}

	/**
	 * Base for events raised from component callbacks; Initialized, Shown and Hidden extend it.
	 */
	public static class NitrogenEventNeonComponent extends NitrogenEventNeon
	{

		public ComponentEvent event;

		public NitrogenEventNeonComponent(Window window, Neon neon, ComponentEvent event)
		{
			super(window, neon);
			this.event = event;
		}

	}

	public static class Initialized extends NitrogenEventNeonComponent
	{

		public Initialized(Window window, Neon neon, ComponentEvent event)
		{
			super(window, neon, event);
		}

	}

	public static class Shown extends NitrogenEventNeonComponent
	{

		public Shown(Window window, Neon neon, ComponentEvent event)
		{
			super(window, neon, event);
		}

	}

	public static class Hidden extends NitrogenEventNeonComponent
	{

		public Hidden(Window window, Neon neon, ComponentEvent event)
		{
			super(window, neon, event);
		}

	}

	public static class Disposed extends NitrogenEventNeonWindow
	{

		public Disposed(Window window, Neon neon, WindowEvent event)
		{
			super(window, neon, event);
		}

	}

}
