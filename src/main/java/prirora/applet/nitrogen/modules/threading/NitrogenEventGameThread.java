package prirora.applet.nitrogen.modules.threading;

/**
 * Posted by ModuleGameThread on every frame, in the order Tick, PostTick, Render.
 */
public class NitrogenEventGameThread
{

	public static class Tick extends NitrogenEventGameThread
	{

	}

	/**
	 * Posting is synchronous, so this arrives after every Tick listener has returned.
	 */
	public static class PostTick extends NitrogenEventGameThread
	{

	}

	public static class Render extends NitrogenEventGameThread
	{

	}

}
