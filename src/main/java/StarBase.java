/*
 * A playable applet game: a square base sits at the screen centre with four cannon triangles, the
 * player turns the active cannon with keys and fires lasers, and UFOs fly in from off screen
 * toward the cannon tips. A game thread started by a mouse click runs run(), which sends random
 * waves with shrinking pauses and rising speeds until the base dies. Repainting drives the rest:
 * paint() lazily builds the thing list and a starfield, and updateThings paints live things,
 * checks laser hits, and removes dead ones. A UFO that reached the base applies its effect
 * (energy, shield, damage or instant death). The score, energy, shield, counters and dead flag are
 * shared by the game thread, the event handlers and painting.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Vector;

public class StarBase extends Applet implements Runnable {

	/**
	 * The screen is 501 wide and high, so integer halving puts the centre at 250.
	 */
	private final int SCREEN_WIDTH = 501;
	private final int SCREEN_HEIGHT = 501;
	/**
	 * The base is drawn as a 2*13 = 26 pixel square around the centre.
	 */
	private final int BASE_WIDTH = 13;  /* half the base */
	private final int CANNON_WIDTH = 5;  /* these are to make */
	private final int CANNON_HEIGHT = 8;  /* up the defenses */
	/**
	 * Each shot costs 4 of the 100 energy, so a full bar gives 25 shots.
	 */
	private final int LASER_ENERGY = 4;
	private final int LASER_LENGTH = 20;
	private final int MAX_LASERS = 8;
	private final int UFO_POINTS = 100;
	private final int UFO_DAMAGE = 10;
	private final int MAX_UFOS = 8;
	/**
	 * The pause starts at 3000 ms and loses 100 ms every 5th wave, so after (3000-1000)/100 = 20
	 * cuts, at the 100th wave, it stays at 1000.
	 */
	private final int DELAY_MIN = 1000;
	private final int DELAY_MAX = 3000;
	private final int DELAY_DECAY = 100;
	private final int MIN_SPEED = 1;
	private final int MAX_SPEED = 8;
	private int key_clockwise = 'k';
	private int key_counter_clockwise = 'j';
	private int key_fire = ' ';
	/**
	 * The index 0..3 into cannons selects north, west, south or east; Starfield reads it to pick
	 * its scroll direction.
	 */
	public int curr_dir = 0;
	/**
	 * keyDown sets this, and paintBase copies it into curr_dir when it next repaints.
	 */
	private int new_dir = 0;
	private Polygon[] cannons;
	private Font font;
	private FontMetrics fontMetrics;
	private int score = 0;
	private int energy = 100;  /* this gets used with the laser */
	private int shield = 100;  /* this gets used when a UFO hits base */
	private int laserCount = 0;
	private int ufoCount = 0;
	/**
	 * Starting true makes the first screen the title and game-over view until a click.
	 */
	private boolean dead = true;  /* game over if true */
	private boolean clearScreen = false;

	/**
	 * Created lazily by paint(), which also adds the starfield.
	 */
	private Vector things = null;
	private Thread thread = null;
	private MediaTracker tracker;


	Image images[];
	String image_files[] = {
		"earth.gif",
		"jupiter.gif",
		"mars.gif",
		"mercury.gif",
		"neptune.gif",
		"pluto.gif",
		"saturn.gif",
		"uranus.gif",
		"venus.gif",
	};
	Image energyImage;
	Image deathImage;
	Image shieldImage;
	Image explosionImage;

	private final String scoreString = "Score: ";
	private final String energyString = "Energy: ";
	private final String shieldString = "Shield: ";
	private final String welcomeString = "<< Insert Coin >>";
	private final String titleString = "Welcome to StarBase";

	public void init() {
		font = new Font("TimesRoman", Font.BOLD, 24);
		fontMetrics = getFontMetrics(font);
		setFont(font);
		setBackground(Color.black);
		createCannons();


		// Load all the images
		tracker = new MediaTracker(this);
		// getImage only starts loading; every image joins tracker group 0 so run() and paintBase
		// can wait for or check all of them.
		images = new Image[image_files.length];
		for (int i = 0; i < images.length; i++) {
			images[i] = getImage(getDocumentBase(),
				 "images/"+image_files[i]);
			tracker.addImage(images[i], 0);
		}
		energyImage = getImage(getDocumentBase(), "images/netscape.gif");
		tracker.addImage(energyImage, 0);
		deathImage = getImage(getDocumentBase(), "images/skull.gif");
		tracker.addImage(deathImage, 0);
		shieldImage = getImage(getDocumentBase(), "images/mozilla.gif");
		tracker.addImage(shieldImage, 0);
		explosionImage = getImage(getDocumentBase(), "images/boom.gif");
		tracker.addImage(explosionImage, 0);


		this.resize(SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Old UFOs and lasers are exploded, but the starfield keeps running. A previous game thread
	 * still sleeping notices that thread is no longer itself and returns.
	 */
	public synchronized void newGame(){
		stopThings();
		thread = new Thread(this);
		thread.start();
	}

	public void run() {

		// Initialize monitor variables
		int ufoinc = 0;
		// Each wave has 1..4 UFOs with speed speedMin + a random value in [0, speedRange), so
		// early UFOs move at 1 or 2.
		int ufodelay = DELAY_MAX;
		int speedMin = MIN_SPEED;
		int speedRange = MIN_SPEED+1;
		int ufoAtCannon = 0;
		dead = false;
		energy = 100;
		shield = 100;
		score = 0;
		clearScreen = true;

		repaint();

		try {
			showStatus("Loading images...");
			// Blocks until every tracked image has loaded, so no wave starts with missing
			// pictures.
			tracker.waitForAll();
		} catch (InterruptedException e) {
			return; // some error occurred
		}
		showStatus("");

		while (!dead) {

			// Delay between piles of UFOs
			try {
				Thread.sleep(ufodelay);
			} catch (InterruptedException e) {}
			// A click during the sleep started a new game on another thread, which sends the UFOs now.
			if (thread != Thread.currentThread()) return;

			// Fly in a bunch of UFOs
			int ufoPile = 1 + (int)(4 * Math.random());
			for (int i=0; i < ufoPile; i++) {

				// Generate UFO variables
				ufoAtCannon = (int)(4 * Math.random());
				// After 10 waves speedMin is 2 and speedRange is 4, giving speeds 2..5; the cap at
				// 8 is reached later.
				int speed = speedMin + (int)(Math.random() * speedRange);
				if (speed > MAX_SPEED) speed = MAX_SPEED;

				// Make some special UFOs
				if (Math.random() <= 0.1) { // 10% chance of death
					createUFO(deathImage, ufoAtCannon, speed);
				} else if (Math.random() <= 0.3) { // 30% chance of special
					if (Math.random() > 0.5)
						createUFO(energyImage, ufoAtCannon, speed);
					else 
						createUFO(shieldImage, ufoAtCannon, speed);
				} else
					createUFO(
						images[(int)(images.length * Math.random())],
						ufoAtCannon,
						speed);
			}

			// Update delay between piles of UFOs
			if (++ufoinc % 5 == 0) {
				ufodelay -= DELAY_DECAY;
				if (ufodelay < DELAY_MIN) ufodelay = DELAY_MIN;
			}

			// Update speed
			if (ufoinc % 10 == 0) {
				speedMin++;
				speedRange+=2;
			}
		}

		// Reached once the base dies; the full clear lets paintBase draw the game-over screen on
		// black.
		clearScreen = true;
		repaint();
	}

	public void createStarfield() {
		things.addElement(
			new Starfield(
				this, 
				50,     // stars
				curr_dir, // dir
				SCREEN_WIDTH, // max x
				SCREEN_HEIGHT, // max y
				20));  // max z
	}

	public void createCannons() {
		int mid_x = SCREEN_WIDTH / 2;
		int mid_y = SCREEN_HEIGHT / 2;
		// Cannons stand one pixel off the base square. Point 1 of each triangle is its tip, e.g.
		// north tip (250, 250-13-8) = (250, 229); UFOs aim at it and lasers start from it.
		int BORDER = 1;

		cannons = new Polygon[4];

		/* north */
		cannons[0] = new Polygon();
		cannons[0].addPoint(
			mid_x - CANNON_WIDTH,
			mid_y - BASE_WIDTH - BORDER);
		cannons[0].addPoint(
			mid_x,
			mid_y - BASE_WIDTH - CANNON_HEIGHT);
		cannons[0].addPoint(
			mid_x + CANNON_WIDTH,
			mid_y - BASE_WIDTH - BORDER);

		/* west */
		cannons[1] = new Polygon();
		cannons[1].addPoint(
			mid_x - BASE_WIDTH - BORDER,
			mid_y - CANNON_WIDTH);
		cannons[1].addPoint(
			mid_x - BASE_WIDTH - CANNON_HEIGHT,
			mid_y);
		cannons[1].addPoint(
			mid_x - BASE_WIDTH - BORDER,
			mid_y + CANNON_WIDTH);

		/* south */
		cannons[2] = new Polygon();
		cannons[2].addPoint(
			mid_x - CANNON_WIDTH,
			mid_y + BASE_WIDTH + BORDER);
		cannons[2].addPoint(
			mid_x,
			mid_y + BASE_WIDTH + CANNON_HEIGHT);
		cannons[2].addPoint(
			mid_x + CANNON_WIDTH,
			mid_y + BASE_WIDTH + BORDER);

		/* east */
		cannons[3] = new Polygon();
		cannons[3].addPoint(
			mid_x + BASE_WIDTH + BORDER,
			mid_y - CANNON_WIDTH);
		cannons[3].addPoint(
			mid_x + BASE_WIDTH + CANNON_HEIGHT,
			mid_y);
		cannons[3].addPoint(
			mid_x + BASE_WIDTH + BORDER,
			mid_y + CANNON_WIDTH);
	}

	/**
	 * Synchronized with the ufoCount decrement in updateThings, which runs on the painting thread.
	 */
	public synchronized void createUFO(Image image, int atCannon, int speed) {
		int start_x = 0;
		int start_y = 0;
		int end_x = 0;
		int end_y = 0;

		int mid_x = SCREEN_WIDTH / 2;
		int mid_y = SCREEN_HEIGHT / 2;

		// Once 8 UFOs are alive, the rest of a wave is dropped without notice.
		if (ufoCount == MAX_UFOS) return;

		// The start is the tip pushed 250 pixels outward along its axis, e.g. north starts at y =
		// 229-250 = -21, just above the screen, and flies down to the tip.
		switch(atCannon) {
		case 0: /* north */
			start_x = cannons[atCannon].xpoints[1];
			start_y = cannons[atCannon].ypoints[1]-mid_y;
			break;
		case 1: /* west */
			start_x = cannons[atCannon].xpoints[1]-mid_x;
			start_y = cannons[atCannon].ypoints[1];
			break;
		case 2: /* south */
			start_x = cannons[atCannon].xpoints[1];
			start_y = cannons[atCannon].ypoints[1]+mid_y;
			break;
		case 3: /* east */
			start_x = cannons[atCannon].xpoints[1]+mid_x;
			start_y = cannons[atCannon].ypoints[1];
			break;
		}

		end_x = cannons[atCannon].xpoints[1];
		end_y = cannons[atCannon].ypoints[1];

		things.addElement(
			new UFO(
				this, 
				image,
				start_x,  // x
				start_y,  // y
				atCannon, // dir
				end_x, // end x
				end_y, // end y
				speed));

		ufoCount++;
	}

	public void createExplosion(int x, int y) {
		things.addElement(
			new StarExplosion(
				this,
				explosionImage,
				x, y));
	}

	public void createLaser(int atCannon) {
		// A shot is refused when 8 lasers are in flight or less than 4 energy is left.
		if (laserCount == MAX_LASERS) return;
		if (energy < LASER_ENERGY) return;

		things.addElement(
			new Laser(
				this, 
				cannons[atCannon].xpoints[1],  // start x
				cannons[atCannon].ypoints[1],// start y
				LASER_LENGTH,
				atCannon, // end_dir
				SCREEN_WIDTH, // max x
				SCREEN_HEIGHT));// max y

		laserCount++;
		energy -= LASER_ENERGY;
		if (energy < 0) energy = 0;
	}

	public boolean mouseDown(Event event, int x, int y){
		// Clicks only matter between games; during play they are ignored.
		if (dead) newGame();
		return true;
	}  

	public boolean keyDown(Event event, int c){
		if (dead) return true;

		// The direction wraps around modulo 4. It takes effect only when paintBase runs, and until
		// then fire still uses the old curr_dir.
		if (c == key_clockwise) {
			new_dir = curr_dir + 1;
			if (new_dir == 4) new_dir = 0;
			repaint();
                }
                else if(c == key_counter_clockwise) {
			new_dir = curr_dir - 1;
			if (new_dir == -1) new_dir = 3;
			repaint();
                }
		else if (c == key_fire) {
			createLaser(curr_dir);
		}
		return true;
	}

	/**
	 * One laser can destroy several UFOs in one pass, 100 points each; the laser itself is
	 * exploded only after the whole list is checked.
	 */
	public void laserCollision (Thing laser) {
		Thing thing;
		UFO ufo;
		boolean collision = false;

		/* check if laser hit anything */
		for (Enumeration e = things.elements(); 
			e.hasMoreElements();) {
			thing = (Thing)e.nextElement();
			if (thing.isAlive() &&
			    thing instanceof UFO) {
				ufo = (UFO)thing;
				if (ufo.collision(laser.x, laser.y)) {
					ufo.explode();
					collision = true;
					score += UFO_POINTS;
					createExplosion(ufo.x, ufo.y);
				}
			}
		}
		if (collision) laser.explode();
	}

	/**
	 * Unlike stopThings, this also explodes the starfield, so the next paint finds an empty list
	 * and makes a new one.
	 */
	public void stop() {
		stopAll();
		if (thread != null) {
			thread.stop();
			thread = null;
		}
	}

	public void stopAll() {
		Thing thing;
		if (things != null) {
			for (Enumeration e = things.elements();
				e.hasMoreElements();) {
				thing = (Thing)e.nextElement();
				thing.explode();
			}
		}
	}

	public void stopThings() {
		Thing thing;
		if (things != null) {
			for (Enumeration e = things.elements();
				e.hasMoreElements();) {
				thing = (Thing)e.nextElement();
				if (!(thing instanceof Starfield)) { 
					thing.explode();
				}
			}
		}
	}

	/**
	 * Dead things are handled once, on the pass that removes them, so each UFO or laser adjusts
	 * its counter exactly once.
	 */
	public void updateThings(Graphics g) {
		Thing th;
		UFO ufo;

		if (things == null || things.size() == 0) return;
		// A copy is walked, so that removing a dead thing does not skip the next one.
		for (Enumeration e = ((Vector)things.clone()).elements(); e.hasMoreElements();) {
			th = (Thing)e.nextElement();
			if (th.isAlive()) {
				th.paint(g);

				/* check if laser hit anything */
				if (th instanceof Laser) {
					laserCollision(th);
				}
			} else {
				/* decrement ufo count */
				if (th instanceof UFO) {
					synchronized (this) { ufoCount--; }
					ufo = (UFO)th;

					/* check if UFO hit base */
					if (ufo.hit && !dead) {
						if (ufo.image == energyImage) {
							energy += 25;
							if (energy > 100)
								energy = 100;
						} else if (ufo.image == shieldImage) {
							shield += 25;
							if (shield > 100)
								shield = 100;
						} else if (ufo.image == deathImage) {
							dead = true;
						} else {
							createExplosion(ufo.x, ufo.y);
							if ((shield -= UFO_DAMAGE) <= 0) {
								shield = 0;
								dead = true;
							}
						}
					}
				}
				/* decrement laser count */
                                if (th instanceof Laser) {
					laserCount--;
				}
				/* erase thing and remove from vector */
				th.erase(g);
				things.removeElement(th);
			}
		}
	}

	void paintMeters(Graphics g) {
		int th = fontMetrics.getHeight();
		int tw = 100;
		int tx = 3;

		// The meters sit 50 pixels above the bottom, with the energy meter at the left and the
		// shield meter at the right.
		int ty = SCREEN_HEIGHT - 50;

		/* draw energy */
		g.setColor(Color.white);
		int eline = fontMetrics.stringWidth(energyString);
		g.drawString(energyString, tx, ty + th);
		g.drawRect(tx + eline, ty, tw, th);
		// The bar is inset 2 pixels inside its white frame.
		paintMeter(g, tx + eline + 2, ty + 2, tw - 3, th - 3, energy);

		/* draw shield */
		tx = SCREEN_WIDTH - tw - eline;
		g.setColor(Color.white);
		int sline = fontMetrics.stringWidth(shieldString);
		g.drawString(shieldString, tx, ty + th);
		g.drawRect(tx + sline, ty, tw, th);
		paintMeter(g, tx + sline + 2, ty + 2, tw - 3, th - 3, shield);
	}

	/**
	 * The colour bands are blue above 75, green above 50, yellow above 25 and red otherwise, so 40
	 * gives yellow.
	 */
	void paintMeter(Graphics g, int tx, int ty, int tw, int th, int amount) {

		/* Set color */
		if (amount > 75) 
			g.setColor(Color.blue);
		else if (amount > 50)
			g.setColor(Color.green);
		else if (amount > 25)
			g.setColor(Color.yellow);
		else
			g.setColor(Color.red);

		/* color remaining portion of rect (decreasing) */
		int val = 100;
		float percent;
		// Bar width is amount percent of tw, e.g. amount = 40 and tw = 97 give rx = 38.
		percent = (float)(val - (val-amount)) / 100.0f;
		int rx = (int)(tw * percent);
		if (rx < 0) rx = 0;

		// The old bar is cleared first, because a shrinking bar would otherwise leave its old
		// colour behind.
		g.clearRect(tx, ty, tw, th);
		g.fillRect(tx, ty, rx, th); 
	}

	void paintCannon(Graphics g, int dir, Color c) {
		g.setColor(c);
		g.fillPolygon(cannons[dir]);
	}

	public void paintBase(Graphics g){
		int mid_x = SCREEN_WIDTH/2;
		int mid_y = SCREEN_HEIGHT/2;
		int tw;
		int th;

		/* Death Screen */
		if (dead) {
			/* grab and draw title */
			th = fontMetrics.getHeight();
			tw = fontMetrics.stringWidth(titleString);
			g.setColor(Color.green);
			g.drawString(
				titleString,
				mid_x - (tw / 2),
				2 * th);

			/* hide cannon and draw game over */
			tw = fontMetrics.stringWidth("XXXX");
			paintCannon(g, curr_dir, Color.black);
			// Passing true also starts loading anything not yet requested; the skull is drawn only
			// once every tracked image has loaded.
			if (tracker.checkAll(true))
				g.drawImage(deathImage, mid_x-16, mid_y-16,
					this);
			g.setColor(Color.red);
			g.drawString("GAME", mid_x - (tw / 2), mid_y - 32);
			g.drawString("OVER", mid_x - (tw / 2), mid_y + 32 + th);

			/* draw insert coin string */
			tw = fontMetrics.stringWidth(welcomeString);
			g.setColor(Color.green);
			g.drawString(welcomeString,mid_x-(tw/2),SCREEN_HEIGHT-th);
		}

		/* In Game Screen */
		else {
			g.setColor(Color.green);
			g.fillRect(mid_x - BASE_WIDTH, mid_y - BASE_WIDTH,
				2 * BASE_WIDTH, 2 * BASE_WIDTH);

			// The old cannon is blacked out before switching, since the screen is never fully
			// cleared during play.
			if (curr_dir != new_dir) 
				paintCannon(g, curr_dir, Color.black);
	
			curr_dir = new_dir;
			
			paintCannon(g, curr_dir, Color.green);
		}
	}

	/**
	 * Pads with leading zeros, e.g. (340, 5) gives "00340"; a longer number is returned unchanged.
	 */
	String zeroNumberString(int num, int digits) {
		StringBuffer t = new StringBuffer(Integer.toString(num));
		while (t.length() < digits) t.insert(0, "0");
		return t.toString();
	}

	public void paintScore(Graphics g) {
		int sw = fontMetrics.stringWidth(scoreString);
		int nw = fontMetrics.stringWidth("00000");
		int th = fontMetrics.getHeight();
		int tx = 0;
		int ty = th;

		g.setColor(Color.white);
		g.drawString(scoreString, SCREEN_WIDTH-nw-sw-5, ty);
		tx = SCREEN_WIDTH - nw - 5;
		g.setColor(Color.black);
		// A black box over the digits erases the previous score before the new one is drawn.
		g.fillRect(tx, ty-th, nw, th);
		g.setColor(Color.white);
		g.drawString(zeroNumberString(score, 5), tx, ty);
	}

	/**
	 * Calls paint without the default background clear. Things erase and redraw themselves on the
	 * existing picture, and a full clear would wipe the base and meters and make them flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g) {

		if (things == null || things.size() == 0) {
			things = new Vector(32);
			createStarfield();
		}

		if (clearScreen) {
			g.setColor(Color.black);
			g.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
			clearScreen = false;
		}
		updateThings(g);
		if (!dead) paintMeters(g);
		// After a game that scored, its score stays visible on the game-over screen.
		if (!dead || score > 0) paintScore(g);
		paintBase(g);
	}
}
