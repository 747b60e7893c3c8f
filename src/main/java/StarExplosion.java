import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * StarBase's explosion: shows its image centred on x, y for half a second, then ends.
 */
class StarExplosion extends Thing {
    Image image;

    StarExplosion(StarBase bd, Image image, int x, int y) {
        this.parent = bd;
        this.image = image;
        this.x = x;
        this.y = y;
        start();
    }

    public void run() {
        parent.repaint();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
    }

    public void paint(Graphics g) {
        g.drawImage(image, x - 16, y - 16, parent);
    }

    public void erase(Graphics g) {
        g.setColor(Color.black);
        g.fillRect(x - 16, y - 16, 32, 32);
    }

    public void explode() {
        stop();
    }
}
