/*
 * Mandelbrot variant that produces one count with the Mand pointer passed first and one with the
 * Julia pointer passed last.
 */
package prirora.applet.mathematics.zinc.samples.fractal;

import prirora.applet.mathematics.zinc.samples.Library;

public class SampleAppletZincMandelbrot extends AppletZincFractal
{

	private static final long serialVersionUID = 5934764986594139350L;

	@Override
	protected void getValue(double re, double im, int[] buffer)
	{
		buffer[0] = Library.getMandNumber(gadgetPointerMand.x, gadgetPointerMand.y, re, im, limit);
		// The point becomes the first pair here, with the Julia pointer as the second.
		buffer[1] = Library.getMandNumber(re, im, gadgetPointerJulia.x, gadgetPointerJulia.y, limit);
	}

}
