/*
 * Base for applets that color the complex plane by a function f(z) that a subclass supplies
 * through getValue. The applet is its own color provider: each point goes through getValue and
 * then Library.getColorInt. On every overlay render it also gives the grid gadget the same
 * function. Both paths share one StructureComplex scratch value.
 */
package prirora.applet.mathematics.zinc;

import java.awt.Color;
import java.awt.event.MouseEvent;

import prirora.applet.mathematics.zinc.core.IColorProvider;
import prirora.applet.mathematics.zinc.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.gadgets.ZincGadgetPointer;
import prirora.applet.mathematics.zinc.samples.Library;
import prirora.complex.hydrogen.StructureComplex;

public abstract class AppletZincComplex extends AppletZinc implements IColorProvider
{
	private static final long serialVersionUID = -8056098896957412575L;

	protected ZincGadgetPointer p1;
	protected ZincGadgetPointer p2;

	public AppletZincComplex()
	{
		p1 = new ZincGadgetPointer(this);
		p1.color = Color.blue;
		p1.toggleButton = MouseEvent.BUTTON1;

		p2 = new ZincGadgetPointer(this);
		// p2 starts at real part 1 and toggles with the right button, while p1 toggles with the
		// left.
		p2.x = 1;
		p2.color = Color.orange;
		p2.toggleButton = MouseEvent.BUTTON3;

		// buffer2 is made once per overlay event and returned by every call, so a caller must read
		// it before the next call.
		getEventManager().register(NitrogenEventZinc.Render.Overlay.class, event -> {

			double[] buffer2 = new double[2];
			zincGadgetGrid.function = (re, im) -> {
				buffer.re = re;
				buffer.im = im;
				getValue(buffer);
				buffer2[0] = buffer.re;
				buffer2[1] = buffer.im;
				return buffer2;
			};

		});

	}

	@Override
	protected IColorProvider getColorProvider()
	{
		return this;
	}

	/**
	 * Scratch value shared by getColorFromComplex and the grid function; each call overwrites it
	 * with the input z and then with getValue's result.
	 */
	private StructureComplex buffer = new StructureComplex();

	@Override
	public int getColorFromComplex(double re, double im)
	{
		buffer.re = re;
		buffer.im = im;
		getValue(buffer);
		return Library.getColorInt(buffer.re, buffer.im);
	}

	/**
	 * z -> f(z)
	 * 出力結果も代入しなければならない。
	 */
	protected abstract void getValue(StructureComplex value);

}
