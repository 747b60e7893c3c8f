import java.awt.Graphics;

/**
 * Anything AnimScreen can paint; it paints sprites in the order they were added.
 */
interface Sprite {
	void paint(Graphics g);
}
