/*
 * Burning Ship variant that feeds both pointer gadgets into the library's Burning Ship counter.
 */
package prirora.applet.mathematics.zinc.samples.fractal;

import prirora.applet.mathematics.zinc.samples.Library;

public class SampleAppletZincBurningShip extends AppletZincFractal
{

	private static final long serialVersionUID = 5934764986594139350L;

	public SampleAppletZincBurningShip()
	{
		// Replaces the base default of 500 after the superclass constructor has run.
		limit = (int) 2e3;
	}

	@Override
	protected void getValue(double re, double im, int[] buffer)
	{
		buffer[0] = Library.getBurningShipNumber(gadgetPointerMand.x, gadgetPointerMand.y, re, im, limit);
		// Swaps argument roles, so the point is passed first with the Julia pointer second.
		buffer[1] = Library.getBurningShipNumber(re, im, gadgetPointerJulia.x, gadgetPointerJulia.y, limit);
	}

}
