/*
 * Applet that builds and shows the about dialog on every paint.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class FishTest extends Applet {
  public void paint(Graphics g) {
      AboutDialog dialog = new AboutDialog(getAppletContext(), "FishTank Applet v1.0");
      //Show Dialog
      dialog.show();
  }
}
