import java.awt.Color;
import java.awt.Graphics;

/**
 * A laser flies out from a cannon tip. x, y is its head; the line runs length pixels back toward
 * the base. Its thread ends once the head leaves the field.
 */
class Laser extends Thing {
    private final int STEP = 10;  /* less than a UFO box, so it can't jump over one */
    private final int DELAY = 30;
    boolean paintme = false;
    boolean gone = false;
    int dir,
            length,
            max_x,
            max_y,
            dx,
            dy;

    Laser(StarBase bd, int x, int y, int length, int dir, int max_x, int max_y) {
        this.parent = bd;
        this.x = x; // Start x (cannon tip)
        this.y = y; // Start y
        this.length = length;
        this.dir = dir; // 0 up, 1 left, 2 down, 3 right
        this.max_x = max_x;
        this.max_y = max_y;
        switch (dir) {
            case 0: dy = -1; break;
            case 1: dx = -1; break;
            case 2: dy = 1; break;
            case 3: dx = 1; break;
        }
        start();
    }

    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        do {
            paintme = true;
            parent.repaint();
            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException e) {
            }
        } while (!gone);
    }

    public void paint(Graphics g) {
        if (!paintme) return;
        erase(g);
        x += dx * STEP;
        y += dy * STEP;
        gone = x < 0 || x > max_x || y < 0 || y > max_y;
        g.setColor(Color.red);
        g.drawLine(x, y, x - dx * length, y - dy * length);
        paintme = false;
    }

    public void erase(Graphics g) {
        g.setColor(Color.black);
        g.drawLine(x, y, x - dx * length, y - dy * length);
    }

    public void explode() {
        stop();
    }
}
