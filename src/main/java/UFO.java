import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Test extending the Thread and handling paint of a simple obj
 */
class UFO extends Thing {
    boolean paintme = false;
    int dir,
            max_x,
            max_y,
            speed;
    public Image image;
    boolean hit = false;

    UFO(StarBase bd, Image image, int x, int y, int dir, int max_x, int max_y,
        int speed) {
        this.parent = bd;
        this.image = image;
        this.x = x; // Start x
        this.y = y; // Start y
        this.dir = dir; // Direction of movement (0-3)
        this.max_x = max_x; // maximum x coordinate
        this.max_y = max_y; // Maximum y coordinate
        this.speed = speed; // # of pixels to move each time
        start();
    }

    /**
     * Movement happens in paint, not here. This loop only flags a step every 100 ms, and it ends
     * once paint sets hit.
     */
    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        // Loop until the object reaches its limit
        do {
            paintme = true;
            parent.repaint(); // Thread needs to do these
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        } while (!hit);
    }

    /**
     * The hit box is the 33 by 33 pixel square within 16 pixels of the centre, edges included.
     */
    public boolean collision(int x, int y) {
        if ((y < (this.y - 16)) || (y > (this.y + 16)) || (x < (this.x - 16)) ||
                (x > (this.x + 16))) return false;
        return true;
    }

    public void paint(Graphics g) {
        if (!paintme) return;
        g.setColor(Color.black); //erase the previous drawing
        g.fillRect(x - 16, y - 16, 32, 32);
        // Directions are 0 down, 1 right, 2 up, 3 left. For 2 and 3 the max value acts as a lower
        // limit. Any other value neither moves the object nor ends its run.
        switch (dir) {
            case 1:
                x += speed;
                hit = x >= max_x;
                break;
            case 3:
                x -= speed;
                hit = x <= max_x;
                break;
            case 0:
                y += speed;
                hit = y >= max_y;
                break;
            case 2:
                y -= speed;
                hit = y <= max_y;
                break;
        }
        g.drawImage(image, x - 16, y - 16, parent); // Draw image
        // Cleared so that extra repaints between ticks do not move the object again.
        paintme = false;
    }

    public void erase(Graphics g) {
        g.setColor(Color.black);
        g.fillRect(x - 16, y - 16, 32, 32);
    }

    public void explode() {
        stop();
    }

}
