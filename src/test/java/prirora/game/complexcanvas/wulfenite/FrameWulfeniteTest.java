/*
 * Drives the real window end to end. Each test launches it through main, then waits until it is
 * showing. It then turns off the grid and cursor, counts finished renders and records Dirty
 * events. Scripts are then typed into the formula window, and the test waits until the test pixel
 * matches the colour of z * z + 1. Afterwards a closing event is sent, and the test waits until
 * both windows can no longer be displayed.
 */
package prirora.game.complexcanvas.wulfenite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prirora.applet.mathematics.zinc.CanvasTest.await;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import prirora.applet.mathematics.zinc.AppletZinc;
import prirora.applet.mathematics.zinc.core.ZincTransform;
import prirora.applet.mathematics.zinc.events.NitrogenEventZincRender;
import prirora.applet.mathematics.zinc.samples.Library;
import prirora.game.complexcanvas.wulfenite.events.NitrogenEventWulfenite;

public class FrameWulfeniteTest {

	private FrameWulfenite frame;
	private AppletZinc applet;
	/**
	 * Compared before and after an edit to show that a rejected script raises no Dirty event.
	 */
	private ArrayList<NitrogenEventWulfenite.Dirty> dirties = new ArrayList<>();
	private int finishes;

	// Off the grid lines, the cursor and the pointers.
	private static final int X = 101;
	private static final int Y = 83;

	/**
	 * The colour of z * z + 1 at (X, Y), computed as the script computes it.
	 */
	private final IntSupplier expected = () -> {
		ZincTransform transform = applet.getTransform();
		double re = transform.getCoordX(X);
		double im = transform.getCoordY(Y);
		// (re + im i) squared is re² - im² + 2 re im i, and the 1 is added to the real part.
		return Library.getColorInt(re * re - im * im + 1, re * im + im * re);
	};

	@BeforeEach
	public void start() throws Exception {
		FrameWulfenite.main(new String[0]);
		// await polls the supplier until it gives 1.
		await(() -> Arrays.stream(Frame.getFrames()).anyMatch(frame -> frame instanceof FrameWulfenite && frame.isShowing()) ? 1 : 0);
		// The frame and its fields are read and set up on the event thread.
		EventQueue.invokeAndWait(() -> {
			frame = (FrameWulfenite) Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof FrameWulfenite && frame.isShowing()).findFirst().get();
			applet = frame.panelWulfenite.applet;
			// Grid lines and cursor would paint over the test pixel.
			applet.getZincGadgetGrid().enabledGrid = false;
			applet.getZincGadgetGrid().enabledCursor = false;
			applet.getEventManager().register(NitrogenEventZincRender.Finish.class, e -> finishes++);
			frame.getEventRegistry().register(NitrogenEventWulfenite.Dirty.class, dirties::add);
		});
		await(() -> frame.frameFormula.isShowing() ? 1 : 0);
	}

	@AfterEach
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		await(() -> !frame.isDisplayable() && !frame.frameFormula.isDisplayable() ? 1 : 0);
	}

	private void type(String source) throws Exception {
		EventQueue.invokeAndWait(() -> frame.frameFormula.textAreaSource.setText(source));
	}

	private void insert(int offset, String text) throws Exception {
		EventQueue.invokeAndWait(() -> frame.frameFormula.textAreaSource.insert(text, offset));
	}

	private int pixel() {
		// Before the first paint the buffer is 1 x 1.
		if (applet.getBufferSafety().getBuffer().getWidth() <= X) return -1;
		// Masks off the alpha byte so the value compares with the RGB from Library.
		return applet.getBufferSafety().getBuffer().getRGB(X, Y) & 0xFFFFFF;
	}

	@Test
	public void testTypedScriptIsPlotted() throws Exception {
		type("_ * _ + 1;");
		await(() -> pixel() == expected.getAsInt() ? 1 : 0);
		assertEquals("", frame.frameFormula.textAreaMessages.getText());
	}

	@Test
	public void testEndlessLoopIsCut() throws Exception {
		type("while (1) {}");
		// The watchdog cuts the loop and frees the event thread.
		await(() -> frame.panelWulfenite.tooLate ? 1 : 0);
		type("_ * _ + 1;");
		await(() -> pixel() == expected.getAsInt() ? 1 : 0);
	}

	@Test
	public void testErrorsKeepLastGoodScript() throws Exception {
		type("_ * _ + 1;");
		await(() -> pixel() == expected.getAsInt() ? 1 : 0);
		int count = dirties.size();

		// Offset 4 makes "_ * *_ + 1;", a parse error at column 4.
		insert(4, "*");
		assertTrue(frame.frameFormula.textAreaMessages.getText().startsWith("(L:1, C:4) '_ * #*_ + 1;'"), frame.frameFormula.textAreaMessages.getText());
		// No Dirty event means the failed parse left the plotted script in place.
		assertEquals(count, dirties.size());

		type("_ * _ + 1;");
		count = dirties.size();
		// Offset 5 turns the second _ into _y, which parses but fails the check.
		insert(5, "y");
		assertEquals("(L:1, C:3) '_ *# _y + 1;' 未宣言の変数です: _y", frame.frameFormula.textAreaMessages.getText());
		assertEquals(count, dirties.size());

		// Painted anew, the canvas still shows the last good script.
		int[] finished = new int[1];
		// Reading the count and marking dirty in one event-thread task means no finish can slip in
		// between.
		EventQueue.invokeAndWait(() -> {
			finished[0] = finishes;
			applet.dirty();
		});
		await(() -> finishes > finished[0] ? 1 : 0);
		// Read on the event thread once the new render has finished.
		EventQueue.invokeAndWait(() -> assertEquals(expected.getAsInt(), pixel()));
	}

}
