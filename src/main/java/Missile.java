import java.awt.Color;
import java.awt.Graphics;

/**
 * A missile flies from its start point toward its target on the ground, a step of speed pixels
 * each paint, with its trail behind it. A splitter dies at splitY with splitme still set, and
 * GameObjectMover then makes three missiles where it was.
 */
class Missile extends GameObject {
    int startX, startY;
    double x, y;
    double dx, dy;
    double speed;
    int groundY;
    boolean splitme = false;
    int splitY;

    Missile(int x, int y, double speed, int targetX, int groundY) {
        startX = x;
        startY = y;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.groundY = groundY;
        double len = Math.sqrt((targetX-x)*(targetX-x) + (groundY-y)*(groundY-y));
        dx = speed * (targetX-x) / len;
        dy = speed * (groundY-y) / len;
        splitY = y + 40 + (int)(Math.random() * (groundY-y) / 3);
    }

    /** The head is within half the shot's size of its centre. */
    boolean collision(int x, int y, int size) {
        return (this.x-x)*(this.x-x) + (this.y-y)*(this.y-y) <= (size/2)*(size/2);
    }

    /** The head is inside the rectangle. */
    boolean collision(int x, int y, int w, int h) {
        return this.x >= x && this.x <= x + w && this.y >= y && this.y <= y + h;
    }

    void paint(Graphics g) {
        if(alive) {
            x += dx;
            y += dy;
            if(y >= groundY || (splitme && y >= splitY)) {
                alive = false;
            }
        }
        g.setColor(Color.red);
        g.drawLine(startX, startY, (int)x, (int)y);
        g.setColor(Color.black);
        g.fillRect((int)x - 1, (int)y - 1, 3, 3);
    }

    void erase(Graphics g) {
        g.setColor(skyColor);
        g.drawLine(startX, startY, (int)x, (int)y);
        g.fillRect((int)x - 1, (int)y - 1, 3, 3);
    }
}
