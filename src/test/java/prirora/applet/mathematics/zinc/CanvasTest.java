/*
 * Tests the Zinc canvas applets on the AWT event thread. One test shows a Mandelbrot sample in a
 * frame and checks a painted pixel. The others drive an AppletZincComplex by calling its listeners
 * and posting game-thread events directly. Every step that touches the applet goes through
 * EventQueue.invokeAndWait, so input, ticks and assertions run in a fixed order with no timer
 * involved. The helpers mouse, wheel and key call the registered listeners as AWT dispatch would,
 * and tick posts the events of one frame.
 */
package prirora.applet.mathematics.zinc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import prirora.applet.mathematics.zinc.core.ZincTransform;
import prirora.applet.mathematics.zinc.events.NitrogenEventZinc;
import prirora.applet.mathematics.zinc.events.NitrogenEventZincRender;
import prirora.applet.mathematics.zinc.samples.fractal.SampleAppletZincMandelbrot;
import prirora.applet.nitrogen.NitrogenEventApplet;
import prirora.applet.nitrogen.modules.input.ModuleInputStatus;
import prirora.applet.nitrogen.modules.threading.NitrogenEventGameThread;
import prirora.complex.hydrogen.StructureComplex;

public class CanvasTest
{

	/**
	 * Waits until the condition, asked on the AWT event thread, holds.
	 */
	public static void await(IntSupplier condition) throws Exception
	{
		// A 30 second limit; the loop polls every 50 ms and fails with "timed out" once the limit
		// has passed.
		long end = System.currentTimeMillis() + 30000;
		// A one-element array, since the lambda cannot assign a local variable of the enclosing
		// method.
		int[] result = new int[1];
		while (true) {
			// The condition is asked on the event thread, so it reads the applet's state there and
			// not from the test thread.
			EventQueue.invokeAndWait(() -> result[0] = condition.getAsInt());
			if (result[0] != 0) return;
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	/**
	 * Shows the applet in a frame, as an applet viewer does, with the grid and the cursor off, and
	 * waits until the frame that paint draws holds the expected colour at (x, y).
	 */
	public static void assertPaints(AppletZinc applet, int x, int y, IntSupplier expected) throws Exception
	{
		Frame frame = new Frame();
		try {
			EventQueue.invokeAndWait(() -> {
				applet.getZincGadgetGrid().enabledGrid = false;
				applet.getZincGadgetGrid().enabledCursor = false;
				frame.add(applet);
				frame.setSize(240, 180);
				applet.init();
				applet.start();
				frame.setVisible(true);
			});
			// The wait passes only once the applet is wider than x, the safe buffer has the
			// applet's width, and the pixel equals the expected value. The mask drops the alpha
			// byte that getRGB returns.
			await(() -> applet.getWidth() > x && applet.getBufferSafety().getBuffer().getWidth() == applet.getWidth()
				&& (applet.getBufferSafety().getBuffer().getRGB(x, y) & 0xFFFFFF) == expected.getAsInt() ? 1 : 0);
		} finally {
			// Runs even after a timeout, so the applet is always stopped and destroyed and the
			// frame disposed.
			EventQueue.invokeAndWait(() -> {
				applet.stop();
				applet.destroy();
				frame.dispose();
			});
		}
	}

	@Test
	public void testCanvasPaintsColourProvider() throws Exception
	{
		SampleAppletZincMandelbrot applet = new SampleAppletZincMandelbrot();
		ZincTransform transform = applet.getTransform();
		// The expected colour is computed inside each poll of await, from the coordinates the
		// transform gives for pixel (37, 23), so it follows the transform as it stands once the
		// applet is shown.
		assertPaints(applet, 37, 23, () -> applet.getColorFromComplex(transform.getCoordX(37), transform.getCoordY(23)));
	}

	private AppletZincComplex applet;
	private ModuleInputStatus input;
	private ZincTransform transform;

	@BeforeEach
	public void createApplet() throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			// An anonymous subclass with an empty getValue, which is enough for the input and
			// transform tests below.
			applet = new AppletZincComplex()
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected void getValue(StructureComplex value)
				{

				}
			};
			applet.setSize(200, 100);
			// The applet is never shown, so nothing paints it; the Rebuffer is posted by hand with
			// the same 200 by 100 size set above.
			applet.getEventManager().post(new NitrogenEventApplet.Rebuffer(200, 100));
			input = applet.getInputStatus();
			transform = applet.getTransform();
		});
	}

	private void mouse(int id, int x, int y, int button) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			// A click count of 1 and no modifiers; only the listener method that matches id is
			// called.
			MouseEvent event = new MouseEvent(applet, id, 0, 0, x, y, 1, false, button);
			// The listeners are called directly, so the event reaches them at once, inside this
			// invokeAndWait.
			for (MouseListener listener : applet.getMouseListeners()) {
				if (id == MouseEvent.MOUSE_PRESSED) listener.mousePressed(event);
				if (id == MouseEvent.MOUSE_RELEASED) listener.mouseReleased(event);
			}
			for (MouseMotionListener listener : applet.getMouseMotionListeners()) {
				if (id == MouseEvent.MOUSE_MOVED) listener.mouseMoved(event);
				if (id == MouseEvent.MOUSE_DRAGGED) listener.mouseDragged(event);
			}
		});
	}

	private void wheel(int rotation) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			// Placed at the current mouse position, with unit scrolling of 3 units and the given
			// rotation; a negative rotation is a turn upwards.
			MouseWheelEvent event = new MouseWheelEvent(applet, MouseEvent.MOUSE_WHEEL, 0, 0, input.getMouseX(), input.getMouseY(), 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation);
			for (MouseWheelListener listener : applet.getMouseWheelListeners()) listener.mouseWheelMoved(event);
		});
	}

	private void key(boolean pressed, int keyCode) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			KeyEvent event = new KeyEvent(applet, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : applet.getKeyListeners()) {
				if (pressed) listener.keyPressed(event);
				else listener.keyReleased(event);
			}
		});
	}

	/**
	 * One frame of the game thread, without its render.
	 */
	private void tick() throws Exception
	{
		// Tick comes before PostTick, as in ModuleGameThread. Each call spends the input once, as
		// testInputStates shows with held counts rising 1, 2, 3.
		EventQueue.invokeAndWait(() -> {
			applet.getEventManager().post(new NitrogenEventGameThread.Tick());
			applet.getEventManager().post(new NitrogenEventGameThread.PostTick());
		});
	}

	@Test
	public void testInputStates() throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED, 10, 20, MouseEvent.BUTTON1);
		key(true, KeyEvent.VK_A);
		assertEquals(1, input.getMouseButtons().getState(MouseEvent.BUTTON1));
		assertEquals(0, input.getMouseButtons().getState(MouseEvent.BUTTON3));
		assertEquals(1, input.getKeyBoard().getState(KeyEvent.VK_A));
		assertEquals(10, input.getMouseX());
		// The previous positions stay 0 until the first spend.
		assertEquals(0, input.getMouseXPrevious());
		tick();
		// A repeated press while A is held is ignored, so A keeps counting from its first press:
		// 1, then 2 after the first tick, then 3.
		key(true, KeyEvent.VK_A);
		tick();
		assertEquals(3, input.getMouseButtons().getState(MouseEvent.BUTTON1));
		assertEquals(3, input.getKeyBoard().getState(KeyEvent.VK_A));
		// After a spend, the previous position equals the last current one, 20.
		assertEquals(20, input.getMouseYPrevious());
		mouse(MouseEvent.MOUSE_RELEASED, 10, 20, MouseEvent.BUTTON1);
		key(false, KeyEvent.VK_A);
		// A release on the tick of the count 3 gives -3, and the next tick resets it to 0.
		assertTrue(input.getMouseButtons().getState(MouseEvent.BUTTON1) < 0);
		assertTrue(input.getKeyBoard().getState(KeyEvent.VK_A) < 0);
		tick();
		assertEquals(0, input.getMouseButtons().getState(MouseEvent.BUTTON1));
		assertEquals(0, input.getKeyBoard().getState(KeyEvent.VK_A));
		// wheel adds rotations into mouseW; the previous value catches up only on a tick.
		wheel(-2);
		assertEquals(-2, input.getMouseW());
		tick();
		assertEquals(-2, input.getMouseWPrevious());
	}

	@Test
	public void testDragMovesCentre() throws Exception
	{
		// Button 2 drags. With the centre at 0 and 100 pixels per unit, a drag of +20 in x and -10
		// in y is expected to move the centre to -20 / 100 and +10 / 100.
		mouse(MouseEvent.MOUSE_PRESSED, 50, 50, MouseEvent.BUTTON2);
		tick();
		mouse(MouseEvent.MOUSE_DRAGGED, 70, 40, MouseEvent.BUTTON2);
		tick();
		assertEquals(-20 / transform.pixelsPerX, transform.centerCoordX, 1e-12);
		assertEquals(10 / transform.pixelsPerY, transform.centerCoordY, 1e-12);
		// The left button does not drag.
		mouse(MouseEvent.MOUSE_RELEASED, 70, 40, MouseEvent.BUTTON2);
		mouse(MouseEvent.MOUSE_PRESSED, 70, 40, MouseEvent.BUTTON1);
		tick();
		mouse(MouseEvent.MOUSE_DRAGGED, 0, 0, MouseEvent.BUTTON1);
		tick();
		// -0.2 is the centre left by the first drag, -20 / 100, unchanged by the button 1 drag.
		assertEquals(-0.2, transform.centerCoordX, 1e-12);
	}

	@Test
	public void testWheelZoomsAboutCursor() throws Exception
	{
		mouse(MouseEvent.MOUSE_MOVED, 30, 40, MouseEvent.NOBUTTON);
		tick();
		// The coordinates under pixel (30, 40) are taken after one tick, and must be the same
		// after the zoom.
		double x = transform.getCoordX(30);
		double y = transform.getCoordY(40);
		wheel(-1);
		tick();
		// One wheel step up is expected to scale 100 pixels per unit by 1.1, giving 110 on both
		// axes.
		assertEquals(110, transform.pixelsPerX, 1e-9);
		assertEquals(110, transform.pixelsPerY, 1e-9);
		assertEquals(x, transform.getCoordX(30), 1e-12);
		assertEquals(y, transform.getCoordY(40), 1e-12);

		// Ctrl keeps the x scale.
		key(true, KeyEvent.VK_CONTROL);
		wheel(1);
		tick();
		assertEquals(110, transform.pixelsPerX, 1e-9);
		// With Ctrl held, the step down divides only the y scale by 1.1, from 110 back to 100.
		assertEquals(100, transform.pixelsPerY, 1e-9);
		assertEquals(y, transform.getCoordY(40), 1e-12);
	}

	@Test
	public void testKeysMirrorAndToggle() throws Exception
	{
		key(true, KeyEvent.VK_Z);
		tick();
		tick();
		// Z is held for two ticks, but x is mirrored only once, so the mirror happens on the tick
		// where Z's state is 1.
		assertEquals(-100, transform.pixelsPerX);
		assertEquals(100, transform.pixelsPerY);
		key(true, KeyEvent.VK_X);
		tick();
		assertEquals(-100, transform.pixelsPerY);

		// G alone is expected to turn both grid and cursor off. G is released before Ctrl is
		// pressed, so the next press of G starts again at state 1, and with Ctrl held it turns
		// only the cursor back on.
		key(true, KeyEvent.VK_G);
		tick();
		assertFalse(applet.getZincGadgetGrid().enabledGrid);
		assertFalse(applet.getZincGadgetGrid().enabledCursor);
		key(false, KeyEvent.VK_G);
		key(true, KeyEvent.VK_CONTROL);
		tick();
		key(true, KeyEvent.VK_G);
		tick();
		assertFalse(applet.getZincGadgetGrid().enabledGrid);
		assertTrue(applet.getZincGadgetGrid().enabledCursor);
	}

	@Test
	public void testClickPlacesPointer() throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED, 120, 30, MouseEvent.BUTTON1);
		tick();
		// A button 1 press is expected to move p1 to the plane coordinates under the click, with
		// p2.x at 1.
		assertEquals(transform.getCoordX(120), applet.p1.x, 1e-12);
		assertEquals(transform.getCoordY(30), applet.p1.y, 1e-12);
		assertEquals(1, applet.p2.x);
	}

	@Test
	public void testPassFinishesAfterShrink() throws Exception
	{
		// counts[0] counts the calls of the colour function, and counts[1] counts the Finish
		// events.
		int[] counts = new int[2];
		applet.getEventManager().register(NitrogenEventZincRender.Finish.class, e -> counts[1]++);
		EventQueue.invokeAndWait(() -> {
			// The last pixel of row 80 spends the frame's time, so the pass stops at row 81.
			applet.getEventManager().post(new NitrogenEventZinc.Render.Mathematical((re, im) -> {
				// A busy wait of 25 ms, not a sleep, so the time is spent inside the pass itself.
				if (++counts[0] == 81 * 200) for (long end = System.currentTimeMillis() + 25; System.currentTimeMillis() < end;);
				return 0;
			}));
			// The applet shrinks to 50 rows after the pass has stopped at row 81, past the new
			// height. The three renders posted with a null function are expected to end the pass
			// with exactly one Finish event.
			applet.setSize(200, 50);
			applet.getEventManager().post(new NitrogenEventApplet.Rebuffer(200, 50));
			for (int i = 0; i < 3; i++) applet.getEventManager().post(new NitrogenEventZinc.Render.Mathematical(null));
		});
		// Finish listeners run inside post, so the count is final once invokeAndWait returns.
		assertEquals(1, counts[1]);
	}

}
