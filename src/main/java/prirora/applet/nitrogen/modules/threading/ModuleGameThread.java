package prirora.applet.nitrogen.modules.threading;

import javax.swing.Timer;

import prirora.applet.nitrogen.AppletNitrogen;
import prirora.applet.nitrogen.Module;

/**
 * Posts the frame events about 60 times a second while started. A Swing timer posts them on the
 * AWT event thread, so input, ticks and painting never run at once.
 */
public class ModuleGameThread extends Module
{

	/**
	 * 16 ms gives about 62 frames a second; the Swing timer coalesces events, so a slow frame
	 * delays later ones instead of queueing them.
	 */
	private final Timer timer = new Timer(16, e -> {
		applet.getEventManager().post(new NitrogenEventGameThread.Tick());
		applet.getEventManager().post(new NitrogenEventGameThread.PostTick());
		applet.getEventManager().post(new NitrogenEventGameThread.Render());
	});

	public ModuleGameThread(AppletNitrogen applet)
	{
		super(applet);
	}

	public void start()
	{
		timer.start();
	}

	public void stop()
	{
		timer.stop();
	}

}
