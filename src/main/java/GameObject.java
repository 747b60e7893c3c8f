/*
 * Base for drawable game items that start alive and not exploding; subclasses supply erase and
 * paint.
 */
import java.awt.Color;
import java.awt.Graphics;

abstract class GameObject {
    boolean alive = true;
    boolean explode = false;
    abstract void erase(Graphics g);
    abstract void paint(Graphics g);
    void explode() {
        explode = true;
    }
    boolean alive() {
        return alive;
    }

    Color skyColor = new Color(148, 198, 231);
}
