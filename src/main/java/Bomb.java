import java.awt.Color;
import java.awt.Graphics;

/**
 * A bomb falls straight down, faster each paint. GameObjectMover ends it once it is below the
 * ground.
 */
class Bomb extends GameObject {
    static final int SIZE = 6;
    double x, y;
    double speed = 0.5;

    Bomb(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Its centre is within half the shot's size plus half its own. */
    boolean collision(int x, int y, int size) {
        int r = size/2 + SIZE/2;
        return (this.x-x)*(this.x-x) + (this.y-y)*(this.y-y) <= r*r;
    }

    /** Its centre is inside the rectangle. */
    boolean collision(int x, int y, int w, int h) {
        return this.x >= x && this.x <= x + w && this.y >= y && this.y <= y + h;
    }

    void paint(Graphics g) {
        if(alive) {
            y += speed;
            speed += 0.05;
        }
        g.setColor(Color.black);
        g.fillOval((int)x - SIZE/2, (int)y - SIZE/2, SIZE, SIZE);
    }

    void erase(Graphics g) {
        g.setColor(skyColor);
        g.fillOval((int)x - SIZE/2, (int)y - SIZE/2, SIZE, SIZE);
    }
}
