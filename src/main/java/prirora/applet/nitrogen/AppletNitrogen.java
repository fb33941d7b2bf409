package prirora.applet.nitrogen;

import java.applet.Applet;
import java.awt.Graphics;

import prirora.applet.nitrogen.modules.threading.ModuleGameThread;
import prirora.event.nitrogen.HNitrogenEvent;
import prirora.event.nitrogen.INitrogenEventManager;

/**
 * Applet that hands its life to events: it posts a Rebuffer when its size changes and a Paint on
 * each paint, and runs a game thread between start and stop.
 */
public class AppletNitrogen extends Applet
{

	private static final long serialVersionUID = 4286410733151722960L;

	private final INitrogenEventManager eventManager = HNitrogenEvent.createInstance();

	private final ModuleGameThread moduleGameThread = new ModuleGameThread(this);

	/**
	 * -1 matches no real size, so the first paint always posts a Rebuffer.
	 */
	private int widthPosted = -1;
	private int heightPosted = -1;

	public INitrogenEventManager getEventManager()
	{
		return eventManager;
	}

	@Override
	public void start()
	{
		moduleGameThread.start();
	}

	@Override
	public void stop()
	{
		moduleGameThread.stop();
	}

	/**
	 * Paints without clearing first, since every frame covers the whole applet.
	 */
	@Override
	public void update(Graphics g)
	{
		paint(g);
	}

	@Override
	public void paint(Graphics g)
	{
		if (getWidth() != widthPosted || getHeight() != heightPosted) {
			widthPosted = getWidth();
			heightPosted = getHeight();
			// Posted before the Paint below, so the buffers already have the new size when Paint
			// listeners draw.
			eventManager.post(new NitrogenEventApplet.Rebuffer(widthPosted, heightPosted));
		}
		eventManager.post(new NitrogenEventApplet.Paint(g));
	}

}
