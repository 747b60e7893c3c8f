/*
 * An Explosion at x, y with d, recoloured black on construction.
 */
import java.awt.Color;

class Shot extends Explosion {
    Shot(int x,int y, int d) {
	super(x,y,d);
	color = Color.black;
    }
}
