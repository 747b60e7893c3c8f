import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
*    A push button drawn with graphics only. Each button keeps its place in one list, in the
*    order made, and push_button answers with that place.
*
*/

public class buttons {

	/**
	 * Every button made, in creation order. A button made over the spot of an earlier one
	 * takes its place.
	 */
	static Vector items = new Vector();

	Graphics g;
	String label;
	int x,y,w,h;

	public buttons(Graphics g, String label, int x, int y, int w, int h) {
		this.g = g;
		this.label = label;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		int i = find(x, y);
		if (i < 0)
			items.addElement(this);
		else
			items.setElementAt(this, i);
		draw(true);
	}

	/**
	 * Draws the button raised, or pressed when raised is false.
	 */
	void draw(boolean raised) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.lightGray);
		g.fill3DRect(x, y, w, h, raised);
		g.setColor(Color.black);
		g.drawString(label, x + (w - fm.stringWidth(label)) / 2,
			y + (h + fm.getAscent() - fm.getDescent()) / 2);
	}

	/**
	 * Draws every button raised.
	 */
	public static void draw_items() {
		for (int i = 0; i < items.size(); i++)
			((buttons) items.elementAt(i)).draw(true);
	}

	/**
	 * The place of the button under (x, y), or -1.
	 */
	static int find(int x, int y) {
		for (int i = 0; i < items.size(); i++) {
			buttons b = (buttons) items.elementAt(i);
			if (x >= b.x && x < b.x + b.w && y >= b.y && y < b.y + b.h)
				return i;
		}
		return -1;
	}

	/**
	 * Draws the button under (x, y) pressed and returns its place, or -1 when none is there.
	 */
	public static int push_button(int x, int y) {
		int i = find(x, y);
		if (i >= 0)
			((buttons) items.elementAt(i)).draw(false);
		return i;
	}
}
