import java.util.Random;

/**
 * A single fish of the FishTank applet: its position and image type. Fish swim left to right.
 */

class Fish
{
    int x, y, type;
    Random r;

    Fish (Random r, int x, int h, int nfish)
    {
	this.r = r;
	this.type = Math.abs( r.nextInt() % nfish );
	this.x = x;
	this.y = Math.abs( r.nextInt() % h );
    }

    void Reset (int w, int h, int nfish)
    {
	this.type = Math.abs( r.nextInt() % nfish );
	// Restarts up to a third of the width left of the left edge.
	this.x = -Math.abs( r.nextInt() % (w/3) );
	this.y = Math.abs( r.nextInt() % h );
    }
}
