/*
 * Applet that paints a blue background and draws "Hello, World!" in bold red 36-point monospaced
 * text at (50, 50).
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class HelloWorld extends Applet
{
  public void paint(Graphics g)
  {
    setBackground( Color.blue );
    g.setColor(Color.red);
    Font f=new Font("Monospaced", Font.BOLD, 36);
    g.setFont(f);
    g.drawString("Hello, World!", 50, 50);
  }
}
