/*
 * Renders a fractal-style image and acts as its own color provider. Each complex point goes to a
 * subclass's getValue, which writes two integers into a shared buffer, and that pair is mapped to
 * a color over the range 0 to limit. Two pointer gadgets hold points that subclasses use as
 * parameters.
 */
package prirora.applet.mathematics.zinc.samples.fractal;

import java.awt.Color;
import java.awt.event.MouseEvent;

import prirora.applet.mathematics.zinc.AppletZinc;
import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetPointer;
import prirora.applet.mathematics.zinc.samples.Library;

public abstract class AppletZincFractal extends AppletZinc implements IColorProvider
{

	private static final long serialVersionUID = 3225715598176116501L;

	protected ZincGadgetPointer gadgetPointerMand;
	protected ZincGadgetPointer gadgetPointerJulia;
	protected int limit;

	public AppletZincFractal()
	{
		gadgetPointerMand = new ZincGadgetPointer(this);
		gadgetPointerMand.color = Color.blue;
		gadgetPointerMand.toggleButton = MouseEvent.BUTTON3;

		gadgetPointerJulia = new ZincGadgetPointer(this);
		gadgetPointerJulia.x = 0.2;
		gadgetPointerJulia.color = Color.orange;
		gadgetPointerJulia.toggleButton = MouseEvent.BUTTON1;

		// Default iteration cap; subclass constructors run after this and may replace it.
		limit = 500;
	}

	@Override
	protected IColorProvider getColorProvider()
	{
		return this;
	}

	/**
	 * One two-element array is reused by every color lookup, so no array is allocated per point.
	 */
	private int[] buffer = new int[2];

	@Override
	public int getColorFromComplex(double re, double im)
	{
		getValue(re, im, buffer);
		return Library.getColorIntFromTriangleNumber(buffer[0], buffer[1], 0, limit);
	}

	protected abstract void getValue(double re, double im, int[] buffer);

}
