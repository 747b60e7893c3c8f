import java.awt.Graphics;

/**
 * Each thing runs as its own thread and supplies its own paint, erase and explode.
 */
abstract class  Thing extends Thread {
    StarBase parent;
    int x,y; // Location of thing in universe
    abstract void paint(Graphics g);
    abstract void erase(Graphics g);
    abstract void explode();
}
