/*
 * Shows and hides a window, then disposes of it, checking that its Neon part reports each step as
 * an event carrying both window and Neon part.
 */
package prirora.swing.neon.v1_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static prirora.applet.mathematics.zinc.CanvasTest.await;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class NeonTest
{

	@Test
	public void testFrameNeonTellsItsLife() throws Exception
	{
		FrameNeon frame = new FrameNeon("Neon");
		ArrayList<NitrogenEventNeon> heard = new ArrayList<>();
		frame.neon.getEventRegistry().register(NitrogenEventNeon.class, heard::add);
		EventQueue.invokeAndWait(() -> {
			frame.setSize(200, 100);
			frame.setVisible(true);
		});
		// Showing raises two events, Initialized then Shown.
		await(() -> heard.size() == 2 ? 1 : 0);
		EventQueue.invokeAndWait(() -> frame.setVisible(false));
		// Hiding adds Hidden, and disposing adds Disposed.
		await(() -> heard.size() == 3 ? 1 : 0);
		EventQueue.invokeAndWait(() -> frame.dispose());
		await(() -> heard.size() == 4 ? 1 : 0);

		assertEquals(List.of(NitrogenEventNeon.Initialized.class, NitrogenEventNeon.Shown.class, NitrogenEventNeon.Hidden.class, NitrogenEventNeon.Disposed.class),
			heard.stream().map(Object::getClass).toList());
		for (NitrogenEventNeon event : heard) {
			assertSame(frame, event.window);
			assertSame(frame.neon, event.neon);
		}
	}

}
