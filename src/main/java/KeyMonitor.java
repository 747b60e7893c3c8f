import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.BitSet;
import java.util.Vector;

/**
 * Keyboard state for the game thread, by KeyEvent.VK_* code. The event thread writes it and the
 * game thread reads it, so every access is synchronized.
 */
public class KeyMonitor implements KeyListener, AWTEventListener
{
	BitSet down = new BitSet();		// Keys held now
	BitSet pressed = new BitSet();		// Keys pressed since the last reset()
	BitSet released = new BitSet();		// Keys released since the last reset()
	Vector generators = new Vector();

	/*
	 * Listen to the keys of c, and give it the focus now and whenever its window gains the
	 * focus, so keys arrive without a click first.
	 */
	public void addGenerator(Component c)
	{
		if (generators.isEmpty())
			Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_FOCUS_EVENT_MASK);
		generators.addElement(c);
		c.addKeyListener(this);
		c.setFocusable(true);
		c.requestFocus();
	}

	public void eventDispatched(AWTEvent e)
	{
		if (e.getID() != WindowEvent.WINDOW_GAINED_FOCUS)
			return;
		for (int i = 0; i < generators.size(); i++)
		{
			Component c = (Component) generators.elementAt(i);
			if (((Window) e.getSource()).isAncestorOf(c))
			{
				c.requestFocus();
				return;
			}
		}
	}

	public synchronized void keyPressed(KeyEvent e)
	{
		down.set(e.getKeyCode());
		pressed.set(e.getKeyCode());
	}

	public synchronized void keyReleased(KeyEvent e)
	{
		down.clear(e.getKeyCode());
		released.set(e.getKeyCode());
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public synchronized boolean isDown(int key)
	{
		return down.get(key);
	}

	public synchronized boolean wasPressed(int key)
	{
		return pressed.get(key);
	}

	public synchronized boolean wasReleased(int key)
	{
		return released.get(key);
	}

	/*
	 * Forget the presses and releases seen so far; held keys stay held.
	 */
	public synchronized void reset()
	{
		pressed.clear();
		released.clear();
	}
}
