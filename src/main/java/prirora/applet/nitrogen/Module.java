/*
 * Base type holding a final reference to its owning AppletNitrogen.
 */
package prirora.applet.nitrogen;

public class Module
{

	public final AppletNitrogen applet;

	public Module(AppletNitrogen applet)
	{
		this.applet = applet;
	}

}
