package prirora.applet.nitrogen.modules.input;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashMap;

import prirora.applet.nitrogen.AppletNitrogen;
import prirora.applet.nitrogen.Module;

/**
 * Follows the applet's mouse, wheel and key events, to be read once per tick and then spent.
 */
public class ModuleInputStatus extends Module
{

	/**
	 * Positions are in applet pixels and come from the last mouse event of any kind.
	 */
	private int mouseX;
	private int mouseY;
	private int mouseW;
	private int mouseXPrevious;
	private int mouseYPrevious;
	private int mouseWPrevious;

	private final States mouseButtons = new States();
	private final States keyBoard = new States();

	public ModuleInputStatus(AppletNitrogen applet)
	{
		super(applet);

		MouseAdapter mouseAdapter = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Clicking takes the keyboard focus, so that key presses reach the applet.
				applet.requestFocusInWindow();
				mouseButtons.press(e.getButton());
				move(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				mouseButtons.release(e.getButton());
				move(e);
			}

			@Override
			public void mouseMoved(MouseEvent e)
			{
				move(e);
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				move(e);
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				// Summed, so several notches between ticks all count; getMouseW minus
				// getMouseWPrevious gives the steps of one tick.
				mouseW += e.getWheelRotation();
			}
		};
		applet.addMouseListener(mouseAdapter);
		applet.addMouseMotionListener(mouseAdapter);
		applet.addMouseWheelListener(mouseAdapter);
		applet.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				keyBoard.press(e.getKeyCode());
			}

			@Override
			public void keyReleased(KeyEvent e)
			{
				keyBoard.release(e.getKeyCode());
			}
		});
	}

	private void move(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
	}

	/**
	 * Runs after each tick: held counts move up, released ones go back to 0, and the previous
	 * positions become the current ones.
	 */
	public void spend()
	{
		mouseButtons.spend();
		keyBoard.spend();
		mouseXPrevious = mouseX;
		mouseYPrevious = mouseY;
		mouseWPrevious = mouseW;
	}

	public int getMouseX()
	{
		return mouseX;
	}

	public int getMouseY()
	{
		return mouseY;
	}

	/**
	 * The wheel's summed rotation; a turn upwards counts negative.
	 */
	public int getMouseW()
	{
		return mouseW;
	}

	public int getMouseXPrevious()
	{
		return mouseXPrevious;
	}

	public int getMouseYPrevious()
	{
		return mouseYPrevious;
	}

	public int getMouseWPrevious()
	{
		return mouseWPrevious;
	}

	/**
	 * Buttons numbered as MouseEvent.getButton gives them.
	 */
	public States getMouseButtons()
	{
		return mouseButtons;
	}

	/**
	 * Keys by the codes of KeyEvent.
	 */
	public States getKeyBoard()
	{
		return keyBoard;
	}

	/**
	 * A state is 0 when idle, 1 on the tick of the press, 2 and up while held, and negative on the
	 * tick of the release.
	 */
	public static class States
	{

		private final HashMap<Integer, Integer> states = new HashMap<>();

		public int getState(int code)
		{
			return states.getOrDefault(code, 0);
		}

		/**
		 * A press in the same tick as a release restarts at 1, so the negative release state is
		 * lost.
		 */
		private void press(int code)
		{
			// Key repeat while held does not start a new press.
			if (getState(code) <= 0) states.put(code, 1);
		}

		private void release(int code)
		{
			// Negating keeps the held count: a release after three ticks reads -3 on its tick.
			if (getState(code) > 0) states.put(code, -getState(code));
		}

		private void spend()
		{
			// Released and idle states become 0 and held ones count up, so a press read as 1 reads
			// 2 on the next tick.
			states.replaceAll((code, state) -> state > 0 ? state + 1 : 0);
		}

	}

}
