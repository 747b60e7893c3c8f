/*
 * A moving star background: on its own thread, its run loop builds depth shades and random stars,
 * then every delay ms marks itself ready and asks the applet to repaint. Each ready paint moves
 * every star once in the direction given by the parent's curr_dir. Nearer stars (lower z) take
 * bigger steps and are drawn brighter. A star that leaves the screen is reborn on the edge it
 * enters from. The paintme flag limits movement to one step per tick, however often the applet
 * repaints.
 */
import java.awt.Color;
import java.awt.Graphics;

class Starfield extends Thing
{
	private final int SPEED = 3;
	private final int DELAY = 100;

	boolean paintme = false;
	int max_x, max_y, max_z;
	int max_stars;
	int dir;
	Star stars[];
	Color colors[];
	int delay;

	Starfield(StarBase p, int maxStars, int dir, 
			int maxX, int maxY, int maxZ) {
		parent = p;
		max_stars = maxStars;
		max_x = maxX;
		max_y = maxY;
		max_z = maxZ;
		start();
	}

	public void run() {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		int base_shade = 255;
		int shade = base_shade;

		delay = DELAY;

		// Shades start at 255 and lose 10 per depth level, with a floor of 50, so with max_z 20
		// the farthest level z=19 gets 65.
		colors = new Color[max_z];
		for (int i = 0; i < max_z; i++) {
			colors[i] = new Color(shade,shade,shade);
			shade -= 10;
			if (shade < 50)
				shade = 50;
		}
	
		/* create stars */
		stars = new Star[max_stars];
		for (int i = 0; i < max_stars; i++) {
			stars[i] = new Star(
				(int)(Math.random() * max_x),
				(int)(Math.random() * max_y),
				(int)(Math.random() * max_z));
		}

		while (true) {
			// Without this flag, paint ignores repaints triggered by other things, so star speed
			// depends only on delay.
			paintme = true; /* so repaint actually paints */
			parent.repaint();
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * A 1 ms sleep makes the loop request repaints almost continuously.
	 */
	public void fast() {
		delay = 1;
	}

	public void paint(Graphics g) {
		int dx, dy, dz;

		if (!paintme) return;

		for (int i = 0; i < max_stars; i++) {

			/* clear star */
			g.setColor(Color.black);
			// Two crossing lines form a 2x2 star, and drawing them in black erases its old
			// position.
			g.drawLine( stars[i].x,
				    stars[i].y,
				    stars[i].x+1,
				    stars[i].y+1);
			g.drawLine( stars[i].x+1,
				    stars[i].y,
				    stars[i].x,
				    stars[i].y+1);

			/* calculate new position */
			/* this calculates the new position based on 
			 * how far away (Z) from the virtual origin it is.
			 */
			dz = 1+(int)(SPEED*(((float)max_z-stars[i].z)/max_z));
			dir = parent.curr_dir;
			switch (dir) {
			case 0:
				stars[i].y += dz;
				break;
			case 1:
				stars[i].x += dz;
				break;
			case 2:
				stars[i].y -= dz;
				break;
			case 3:
				stars[i].x -= dz;
				break;
			}
			if (stars[i].x < 0 ||
			    stars[i].x > max_x ||
			    stars[i].y < 0 ||
			    stars[i].y > max_y) {

				/* star is beyond range, reset it */
				dx = dy = 0;
				// The new star starts on the side the motion comes from, e.g. direction 0 moves
				// stars down, so they re-enter at y = 0.
				switch(dir) {
				case 0:
					dx = (int)(Math.random() *max_x);
					dy = 0;
					break;
				case 1:
					dx = 0;
					dy = (int)(Math.random() * max_y);
					break;
				case 2:
					dx = (int)(Math.random() * max_x);
					dy = max_y;
					break;
				case 3:
					dx = max_x;
					dy = (int)(Math.random() * max_y);
					break;
				}
				stars[i] = new Star(
					dx, dy,
					(int)(Math.random()*max_z));
			}


			/* draw star */
			g.setColor(colors[stars[i].z]);
			g.drawLine(stars[i].x,stars[i].y,stars[i].x+1,stars[i].y+1);
			g.drawLine(stars[i].x+1,stars[i].y,stars[i].x,stars[i].y+1);
		}
		paintme = false;
	}

	/**
	 * Stars are erased inside paint itself, so nothing is left to erase here.
	 */
	public void erase(Graphics g){}

	public void explode() {
		stop();
	}
}
