/*
 * Base for fractal applets whose subclass writes two iteration counts per point into a shared int
 * pair. getColorFromComplex passes them as red and green with zero blue and the limit of 500. Two
 * pointers are set up: one toggled by the right button and one starting at real part 0.2, toggled
 * by the left.
 */
package prirora.applet.mathematics.zinc.v1_0;

import java.awt.Color;
import java.awt.event.MouseEvent;

import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;
import prirora.applet.mathematics.zinc.v1_0.gadgets.ZincGadgetPointer;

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

		limit = 500;
	}

	@Override
	protected IColorProvider getColorProvider()
	{
		return this;
	}

	/**
	 * Reused on every call, so getValue must fill both entries each time.
	 */
	private int[] buffer = new int[2];

	@Override
	public int getColorFromComplex(double re, double im)
	{
		getValue(re, im, buffer);
		return HAppletZinc.getColorIntFromTriangleNumber(buffer[0], buffer[1], 0, limit);
	}

	protected abstract void getValue(double re, double im, int[] values);

}
