/*
 * Non-iterative test pattern made of two linear combinations of the coordinates.
 */
package prirora.applet.mathematics.zinc.samples.fractal;

public class SampleAppletZincFractalSimple extends AppletZincFractal
{

	private static final long serialVersionUID = 5934764986594139350L;

	@Override
	protected void getValue(double re, double im, int[] buffer)
	{
		// The cast applies before %, and Java's % keeps the sign, so re=-1, im=0 gives -2.
		buffer[0] = (int) (re * 2.0 + im * 4.0) % (256);
		buffer[1] = (int) (re * -3.0 + im * 5.0) % (256);
	}

}
