import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * Gathers the areas of the off-screen image changed since the last copy, so only their union is
 * copied to the screen.
 */
class DirtyRect {
  private Rectangle rect;

  public synchronized void addClipRect(int x, int y, int width, int height) {
    if (rect == null) rect = new Rectangle(x, y, width, height);
    else rect.add(new Rectangle(x, y, width, height));
  }

  /**
   * Copies the gathered area of image to g, then starts empty again.
   */
  public synchronized void copy(Graphics g, Image image, ImageObserver observer) {
    if (rect != null) {
      g.clipRect(rect.x, rect.y, rect.width, rect.height);
      g.drawImage(image, 0, 0, observer);
      rect = null;
    }
  }
}
