package prirora.swing.neon.v1_1;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import prirora.event.nitrogen.HNitrogenEvent;
import prirora.event.nitrogen.INitrogenEventManager;
import prirora.event.nitrogen.INitrogenEventRegistry;

/**
 * Follows one window and tells what happens to it as NitrogenEventNeon events: Initialized once
 * before the first Shown, Shown, Hidden, and Disposed when the window is closed.
 */
public class Neon
{

	private final INitrogenEventManager eventManager = HNitrogenEvent.createInstance();

	/**
	 * Set on the first componentShown, so Initialized is posted once however often the window is
	 * shown again.
	 */
	private boolean initialized = false;

	public Neon(Window window)
	{
		window.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent e)
			{
				// Initialized goes first, so that listeners see it before the Shown of the same
				// event.
				if (!initialized) {
					initialized = true;
					eventManager.post(new NitrogenEventNeon.Initialized(window, Neon.this, e));
				}
				eventManager.post(new NitrogenEventNeon.Shown(window, Neon.this, e));
			}

			@Override
			public void componentHidden(ComponentEvent e)
			{
				eventManager.post(new NitrogenEventNeon.Hidden(window, Neon.this, e));
			}
		});
		window.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				// AWT calls windowClosed after dispose, not on a close request alone.
				eventManager.post(new NitrogenEventNeon.Disposed(window, Neon.this, e));
			}
		});
	}

	/**
	 * Exposes registration only; the events are posted by this Neon alone.
	 */
	public INitrogenEventRegistry getEventRegistry()
	{
		return eventManager;
	}

}
