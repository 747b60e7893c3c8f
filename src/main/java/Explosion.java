import java.awt.Color;
import java.awt.Graphics;

/**
 * A circle centred on x, y that grows to d and shrinks back to nothing, a step each paint; then
 * it is no longer alive.
 */
class Explosion extends GameObject {
    int x, y;
    int d;
    double size = 0;
    boolean growing = true;
    Color color = Color.white;
    double growScale = 0.1;
    double shrinkScale = 0.05;

    Explosion(int x, int y, int d) {
        this.x = x;
        this.y = y;
        this.d = d;
    }

    int currentSize() {
        return (int)size;
    }

    void paint(Graphics g) {
        if(growing) {
            size += growScale * d;
            if(size >= d) {
                size = d;
                growing = false;
            }
        } else {
            size -= shrinkScale * d;
            if(size <= 0) {
                size = 0;
                alive = false;
            }
        }
        g.setColor(color);
        g.fillOval(x - currentSize()/2, y - currentSize()/2, currentSize(), currentSize());
    }

    void erase(Graphics g) {
        g.setColor(skyColor);
        g.fillOval(x - currentSize()/2, y - currentSize()/2, currentSize(), currentSize());
    }
}
