import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.BitSet;

/**
 * Keyboard state for the game thread, by KeyEvent.VK_* code. The event thread writes it and the
 * game thread reads it, so every access is synchronized.
 */
public class KeyMonitor implements KeyListener, HierarchyListener
{
	BitSet down = new BitSet();		// Keys held now
	BitSet pressed = new BitSet();		// Keys pressed since the last reset()
	BitSet released = new BitSet();		// Keys released since the last reset()

	/*
	 * Listen to the keys of c, and give it the focus now and whenever it is shown, so keys
	 * arrive without a click first.
	 */
	public void addGenerator(Component c)
	{
		c.addKeyListener(this);
		c.addHierarchyListener(this);
		c.setFocusable(true);
		c.requestFocus();
	}

	public void hierarchyChanged(HierarchyEvent e)
	{
		if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) && e.getComponent().isShowing())
			e.getComponent().requestFocus();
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
