/*
 * Sets up the main window: a PanelWulfenite fed from this frame's event registry, and a
 * FrameFormula whose successful compiles are posted again here as Dirty events. Opening the main
 * window posts Init and shows the formula window to its right. Closing it posts Destroy and
 * disposes the formula window.
 */
package prirora.game.complexcanvas.wulfenite;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import prirora.game.complexcanvas.wulfenite.events.NitrogenEventWulfenite;
import prirora.game.complexcanvas.wulfenite.events.NitrogenEventWulfeniteFrameFormula;

/**
 * The program: the canvas that plots the script typed in the formula window beside it.
 */
public class FrameWulfenite extends FrameBase {

	private static final long serialVersionUID = 2011839546151541530L;

	protected PanelWulfenite panelWulfenite;
	protected FrameFormula frameFormula;

	public FrameWulfenite() {
		super("Wulfenite");
	}

	public static void main(String[] args) {
		// Construction, init and showing all run on the AWT event thread.
		EventQueue.invokeLater(() -> FrameBase.init(new FrameWulfenite()).setVisible(true));
	}

	@Override
	protected void initContents() {
		panelWulfenite = new PanelWulfenite(getEventRegistry());
		add(panelWulfenite);
		setSize(640, 480);

		frameFormula = FrameBase.init(new FrameFormula());
	}

	@Override
	protected void initEvents() {
		frameFormula.getEventRegistry().register(NitrogenEventWulfeniteFrameFormula.Success.class, e -> getEventManager().post(new NitrogenEventWulfenite.Dirty(e)));
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowOpened(WindowEvent e) {
				getEventManager().post(new NitrogenEventWulfenite.Init());
				// Placed at the main frame's right edge, using its position and size once it is
				// open.
				frameFormula.setLocation(getX() + getWidth(), getY());
				frameFormula.setVisible(true);
			}

			@Override
			public void windowClosed(WindowEvent e) {
				getEventManager().post(new NitrogenEventWulfenite.Destroy());
				frameFormula.dispose();
			}

		});
	}

}
