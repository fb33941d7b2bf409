package prirora.applet.nitrogen;

import prirora.applet.nitrogen.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.modules.rendering.ModuleTripleBuffer;

public class HAppletNitrogen
{

	/**
	 * Adds the modules that most applets need: the input status and the triple buffer.
	 */
	public static ResponceApplyStandard applyStandard(AppletNitrogen applet)
	{
		// Constructing each module attaches it to the applet; the returned object only hands the
		// modules back to the caller.
		ResponceApplyStandard responce = new ResponceApplyStandard();
		responce.moduleInputStatus = new ModuleInputStatus(applet);
		responce.moduleTripleBuffer = new ModuleTripleBuffer(applet);
		return responce;
	}

	public static class ResponceApplyStandard
	{

		public ModuleInputStatus moduleInputStatus;
		public ModuleTripleBuffer moduleTripleBuffer;

	}

}
