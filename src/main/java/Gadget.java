/*
 * Draws a three-state button from one image strip whose up, down and disabled rows have equal
 * height, rendering into the offscreen destImage. The row is chosen by drawing the strip shifted
 * upward and clipped to the button rectangle. pressed and enabled hold the state: down and up do
 * nothing while disabled, enable and disable reset pressed and redraw, and inside reports hits
 * only when enabled.
 */
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

final class Gadget {
  static final int GADGET_ROW_UP = 0;
  static final int GADGET_ROW_DOWN = 1;
  static final int GADGET_ROW_DISABLED = 2;
  private Rectangle rect;
  private boolean pressed, enabled;
  private Image image, destImage;
  private Container container;

  public Gadget(int x, int y, Image image, Image destImage, Container container) {
    // One row is a third of the strip height; a 60-pixel strip gives a 20-pixel button.
    this.rect = new Rectangle(x, y, image.getWidth(container), image.getHeight(container) / 3);
    this.image = image;
    this.pressed = false;
    this.enabled = true;
    this.destImage = destImage;
    this.container = container;
  }

  public void disable() {
    pressed = false;
    enabled = false;
    draw();
  }

  public void down() {
    if (enabled) {
      drawDown();
      pressed = true;
    }
  }

  public void draw() {
    if (enabled) {
      if (pressed) {
        drawDown();
      } else {
        drawUp();
      }
    } else {
      drawDisabled();
    }
  }

  private synchronized void drawDisabled() {
    Graphics g = destImage.getGraphics();
    g.clipRect(rect.x, rect.y, rect.width, rect.height);
    // Shifting up by two row heights brings the third row into the clip, e.g. rect.y 50 with
    // height 20 draws the strip at y 10.
    g.drawImage(image, rect.x, (GADGET_ROW_DISABLED * -rect.height) + rect.y, container);
    // Each draw takes a fresh Graphics from destImage and releases it here.
    g.dispose();
  }

  private synchronized void drawDown() {
    Graphics g = destImage.getGraphics();
    g.clipRect(rect.x, rect.y, rect.width, rect.height);
    g.drawImage(image, rect.x, (GADGET_ROW_DOWN * -rect.height) + rect.y, container);
    g.dispose();
  }

  private synchronized void drawUp() {
    Graphics g = destImage.getGraphics();
    g.clipRect(rect.x, rect.y, rect.width, rect.height);
    g.drawImage(image, rect.x, (GADGET_ROW_UP * -rect.height) + rect.y, container);
    g.dispose();
  }

  public void enable() {
    pressed = false;
    enabled = true;
    draw();
  }

  public Rectangle getRectangle() {
    return rect;
  }

  public boolean inside(int x, int y) {
    if (enabled) {
      return rect.inside(x, y);
    } else {
      return false;
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isPressed() {
    return pressed;
  }

  public void up() {
    if (enabled) {
      drawUp();
      pressed = false;
    }
  }
}
