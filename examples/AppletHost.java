import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The part of an applet viewer that the sample applets need: it creates the named applet, shows it
 * in a frame, and stops and destroys it when the frame closes.
 *
 * java -cp target/classes examples/AppletHost.java prirora.applet.mathematics.zinc.samples.fractal.SampleAppletZincMandelbrot
 */
public class AppletHost
{

	public static void main(String[] args) throws Exception
	{
		// args[0] must name an Applet subclass with an accessible no-argument constructor; with no
		// argument this throws before any window opens.
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Frame frame = new Frame(args[0]);
		frame.add(applet);
		frame.setSize(640, 480);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Stop comes before destroy, the reverse of init and start, and only then does the
				// JVM exit.
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		frame.setVisible(true);
	}

}
