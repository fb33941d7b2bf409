import prirora.swing.neon.v1_1.FrameNeon;
import prirora.swing.neon.v1_1.NitrogenEventNeon;

/**
 * Opens a FrameNeon, prints each event that its Neon tells, then hides and disposes the frame.
 *
 * java -cp target/classes examples/NeonExample.java
 */
public class NeonExample
{

	public static void main(String[] args)
	{
		FrameNeon frame = new FrameNeon("Neon");
		// Registered before the frame is shown, so no event told while showing, hiding or
		// disposing it is missed.
		frame.neon.getEventRegistry().register(NitrogenEventNeon.class, e -> System.out.println(e.getClass().getSimpleName() + ": " + e.window.getName()));
		frame.setSize(320, 200);
		frame.setVisible(true);
		frame.setVisible(false);
		frame.dispose();
	}

}
