import java.awt.Color;
import java.awt.Graphics;

/**
 * A base on the ground: x, y is its top left corner.
 */
class Base extends GameObject {
    int x, y, w, h;

    Base(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    void paint(Graphics g) {
        if(alive) {
            g.setColor(Color.blue);
            g.fillRect(x, y, w, h);
        }
    }

    void erase(Graphics g) {
        g.setColor(skyColor);
        g.fillRect(x, y, w, h);
    }
}
