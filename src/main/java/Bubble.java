import java.util.Random;

/**
 * A single bubble of the Bubbles applet: its position and image type.
 */

class Bubble
{
    int x, y, type;
    Random r;

    Bubble (Random r, int w, int h, int nbubbles)
    {
	this.r = r;
	// Java remainders keep the sign of the dividend, so abs keeps type in 0..nbubbles-1.
	this.type = Math.abs( r.nextInt() % nbubbles );
	this.x = Math.abs( r.nextInt() % w );
	this.y = h;
    }

    void Reset (int w, int h, int nbubbles)
    {
	this.type = Math.abs( r.nextInt() % nbubbles );
	this.x = Math.abs( r.nextInt() % w );
	// Restarts up to a third of the height below the bottom. An h below 3 makes h/3 zero and
	// throws.
	this.y = h + Math.abs( r.nextInt() % (h/3) );
    }


    public String toString() {
	return "Bubble " + type + ": " + "("+x+","+y+")";
    }
}
