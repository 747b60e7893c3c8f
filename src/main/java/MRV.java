import java.awt.Color;
import java.awt.Graphics;

/**
 * A slow carrier that glides down toward a base, speed pixels lower each paint; the applet
 * has it drop bombs on the way. It ends when it reaches the ground.
 */
class MRV extends GameObject {
    static final int SIZE = 12;
    double x, y;
    double dx, dy;
    int groundY;

    MRV(int x, int y, double speed, int targetX, int groundY) {
        this.x = x;
        this.y = y;
        this.groundY = groundY;
        dy = speed;
        dx = speed * (targetX-x) / (groundY-y);
    }

    /** Its centre is within half the shot's size plus half its own. */
    boolean collision(int x, int y, int size) {
        int r = size/2 + SIZE/2;
        return (this.x-x)*(this.x-x) + (this.y-y)*(this.y-y) <= r*r;
    }

    /** Its box overlaps the rectangle. */
    boolean collision(int x, int y, int w, int h) {
        return this.x + SIZE/2 >= x && this.x - SIZE/2 <= x + w
            && this.y + SIZE/2 >= y && this.y - SIZE/2 <= y + h;
    }

    void paint(Graphics g) {
        if(alive) {
            x += dx;
            y += dy;
            if(y >= groundY) {
                alive = false;
            }
        }
        g.setColor(Color.magenta);
        g.fillRect((int)x - SIZE/2, (int)y - SIZE/2, SIZE, SIZE);
    }

    void erase(Graphics g) {
        g.setColor(skyColor);
        g.fillRect((int)x - SIZE/2, (int)y - SIZE/2, SIZE, SIZE);
    }
}
