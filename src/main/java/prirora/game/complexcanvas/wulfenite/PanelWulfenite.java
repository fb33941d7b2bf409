/*
 * Shows a complex-function canvas in a Swing panel and computes each point's value with a compiled
 * script, driven by Init, Destroy and Dirty events. A Dirty event with a formula installs a new
 * script along with fresh stack and register state. Each getValue call stores the point in the
 * script's "_" slot and runs the script. A daemon watchdog samples a running flag and a call
 * counter every 100 ms. On a stall it sets tooLate and interrupts the evaluating thread, which
 * halts evaluation until the next Dirty event that carries a formula.
 */
package prirora.game.complexcanvas.wulfenite;

import java.awt.CardLayout;

import javax.swing.JPanel;

import prirora.applet.mathematics.zinc.AppletZinc;
import prirora.applet.mathematics.zinc.AppletZincComplex;
import prirora.complex.hydrogen.StructureComplex;
import prirora.event.nitrogen.INitrogenEventRegistry;
import prirora.game.complexcanvas.wulfenite.events.NitrogenEventWulfenite;
import prirora.game.complexcanvas.wulfenite.script.ArgumentWulfeniteScript;
import prirora.game.complexcanvas.wulfenite.script.IWulfeniteScript;

public class PanelWulfenite extends JPanel
{

	private static final long serialVersionUID = 5385717383156369664L;

	/**
	 * Created once and reused across Init and Destroy cycles.
	 */
	protected final AppletZinc applet;

	protected ArgumentWulfeniteScript argumentsInvoke;
	protected IWulfeniteScript wulfeniteScript;
	/**
	 * While set, getValue leaves every buffer unchanged.
	 */
	protected boolean tooLate;

	private volatile Thread thread;
	/**
	 * The watchdog flags a stall when running is true in both samples and counter is unchanged,
	 * meaning one invocation spanned a full 100 ms sleep.
	 */
	private volatile boolean running = false;
	private volatile long counter = 0;

	public PanelWulfenite(INitrogenEventRegistry eventRegistry)
	{
		applet = new AppletZincComplex() {

			private static final long serialVersionUID = -2315289590016625932L;

			@Override
			protected void getValue(StructureComplex buffer)
			{
				if (argumentsInvoke == null) return;
				if (wulfeniteScript == null) return;
				if (tooLate) return;
				// The script reads z from the slot of _ and leaves f(z) there, in the buffer.
				argumentsInvoke.stack.variables[argumentsInvoke.validate.stackFrameRoot.getStackFrame().getVariableIndex("_")] = buffer;

				// The watchdog captures this thread at creation, so it interrupts the thread that
				// made the call which started it.
				Thread owner = Thread.currentThread();

				if (thread == null) {
					// Watchdog: interrupts the evaluating thread when a single evaluation stalls
					thread = new Thread(() -> {
						while (true) {
							boolean runningBefore = running;
							long counterBefore = counter;
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								break;
							}
							if (running && runningBefore) {
								if (counter == counterBefore) {
									tooLate = true;
									owner.interrupt();
								}
							}
						}
					});
					thread.setDaemon(true);
					thread.start();
				}
				running = true;
				try {
					wulfeniteScript.invoke(argumentsInvoke);
				} catch (RuntimeException e) {
					// A RuntimeException caused by InterruptedException is swallowed, leaving the
					// buffer as the script left it; any other failure propagates.
					if (!(e.getCause() instanceof InterruptedException)) throw e;
				} finally {
					running = false;
					// Bumped after each finished or failed call so the watchdog can tell progress
					// from a stall.
					counter++;
				}
			}

		};

		add(applet);
		// CardLayout sizes the single child to fill the panel.
		setLayout(new CardLayout());

		eventRegistry.register(NitrogenEventWulfenite.Init.class, event -> {
			applet.init();
			applet.start();
		});
		eventRegistry.register(NitrogenEventWulfenite.Destroy.class, event -> {
			applet.stop();
			applet.destroy();
			// The watchdog ends with the panel; the next evaluation starts a new one.
			if (thread != null) thread.interrupt();
			thread = null;
		});
		eventRegistry.register(NitrogenEventWulfenite.Dirty.class, event -> {
			// Without a formula, the previous script and its tooLate state stay in place.
			applet.dirty();

			if (event.formula != null) {
				wulfeniteScript = event.formula.result.syntax.getTag();
				argumentsInvoke = new ArgumentWulfeniteScript();
				argumentsInvoke.validate = event.formula.argumentValidate;
				argumentsInvoke.stack = new ArgumentWulfeniteScript.Stack(argumentsInvoke.validate.stackFrameRoot);
				argumentsInvoke.register = new ArgumentWulfeniteScript.Register(argumentsInvoke.validate.registerFrameRoot);
				tooLate = false;
			}
		});
	}

}
