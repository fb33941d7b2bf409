/*
 * Defines marker events that bracket one full painting sweep of the mathematical image.
 */
package prirora.applet.mathematics.zinc.v1_0.events;

public class NitrogenEventZincRender {

	/** レンダリングが開始される直前に発行されます。 */
	public static class Start extends NitrogenEventZincRender {}

	/** レンダリングが完了した直後に発行されます。 */
	public static class Finish extends NitrogenEventZincRender {}

}
