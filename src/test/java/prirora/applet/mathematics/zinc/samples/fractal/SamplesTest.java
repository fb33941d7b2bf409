/*
 * Checks that three fractal sample applets paint, at one chosen pixel, the colour their formulas
 * give. Each test hands assertPaints an applet, a screen position and a supplier that works out
 * the expected RGB from the applet's own transform and the Library colouring functions.
 */
package prirora.applet.mathematics.zinc.samples.fractal;

import static prirora.applet.mathematics.zinc.CanvasTest.assertPaints;

import org.junit.jupiter.api.Test;

import prirora.applet.mathematics.zinc.core.ZincTransform;
import prirora.applet.mathematics.zinc.samples.Library;

public class SamplesTest
{

	@Test
	public void testMandelbrotPaintsLimitColourInsideSet() throws Exception
	{
		// The centre of the screen is 0, inside the set for both pointers where they start.
		assertPaints(new SampleAppletZincMandelbrot(), 116, 86, () -> 0xFFFF00);
	}

	@Test
	public void testBurningShipPaintsLibraryColour() throws Exception
	{
		SampleAppletZincBurningShip applet = new SampleAppletZincBurningShip();
		ZincTransform transform = applet.getTransform();
		// The supplier reads the transform only when assertPaints calls it, so it sees the view in
		// force at that time.
		assertPaints(applet, 40, 150, () -> {
			double re = transform.getCoordX(40);
			double im = transform.getCoordY(150);
			// The first count iterates from 0 with the pixel as the constant, and the second from
			// the pixel with 0.2 as the constant. The two counts and 0 become the red, green and
			// blue numbers, as 500, 0, 300 with 500 give 0xFF00D2 in LibraryTest.
			return Library.getColorIntFromTriangleNumber(
				Library.getBurningShipNumber(0, 0, re, im, 2000),
				Library.getBurningShipNumber(re, im, 0.2, 0, 2000),
				0,
				2000);
		});
	}

	@Test
	public void testFractalSimplePaintsLinearFormula() throws Exception
	{
		SampleAppletZincFractalSimple applet = new SampleAppletZincFractalSimple();
		ZincTransform transform = applet.getTransform();
		assertPaints(applet, 200, 20, () -> {
			double re = transform.getCoordX(200);
			double im = transform.getCoordY(20);
			// The cast comes before % 256, and Java's % keeps the sign: a sum of -3.7 gives (int)
			// -3, and -3 % 256 stays -3.
			return Library.getColorIntFromTriangleNumber((int) (re * 2.0 + im * 4.0) % 256, (int) (re * -3.0 + im * 5.0) % 256, 0, 500);
		});
	}

}
