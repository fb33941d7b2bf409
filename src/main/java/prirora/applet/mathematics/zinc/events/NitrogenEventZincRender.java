/*
 * Markers posted when a full painting pass of the plane begins and when it completes.
 */
package prirora.applet.mathematics.zinc.events;

public class NitrogenEventZincRender
{

	public static class Start extends NitrogenEventZincRender
	{

	}

	public static class Finish extends NitrogenEventZincRender
	{

	}

}
