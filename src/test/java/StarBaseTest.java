/*
 * Exercises the StarBase applet inside a real AppletShell, reading its private fields (dead,
 * energy, shield, score, things, thread) by reflection and painting paintBase or paintMeter into
 * an off-screen image to check pixels. Play runs on the applet's own threads, so tests send mouse
 * and key events and then poll with await until the expected state appears. Tests that play call
 * click first, which starts a game and waits until it is live; close sets dead so the running loop
 * winds down before the window is disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StarBaseTest {

	StarBase applet;

	AppletShell shell;

	/**
	 * Same 501 by 501 size as the shell, so pixels read by at line up with the applet's drawing;
	 * the centre is 250,250.
	 */
	BufferedImage screen = new BufferedImage(501, 501, BufferedImage.TYPE_INT_RGB);

	@Before
	public void open() {
		applet = new StarBase();
		shell = new AppletShell("StarBase", 501, 501, false, false, applet, new String[0]);
	}

	// The game loop ends by itself once dead; StarBase.stop() would Thread.stop() threads that may hold AWT's locks.
	@After
	public void close() throws Exception {
		Field f = StarBase.class.getDeclaredField("dead");
		f.setAccessible(true);
		f.setBoolean(applet, true);
		shell.dispose();
	}

	/**
	 * getDeclaredField reaches private fields declared on StarBase itself; a misspelt name throws
	 * NoSuchFieldException and fails the test.
	 */
	Object get(String name) throws Exception {
		Field f = StarBase.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(applet);
	}

	int num(String name) throws Exception {
		return (Integer) get(name);
	}

	boolean dead() throws Exception {
		return (Boolean) get("dead");
	}

	int count(Class kind) throws Exception {
		int n = 0;
		// Vector.toArray copies under the vector's lock, so the count runs over a snapshot the
		// game thread cannot change mid-loop.
		for (Object o : ((java.util.Vector) get("things")).toArray())
			if (kind.isInstance(o))
				n++;
		return n;
	}

	interface Check {
		boolean ok() throws Exception;
	}

	void await(Check c) throws Exception {
		// Polls up to 500 times at 20 ms, about ten seconds, then asserts once more, so a
		// condition that never holds fails instead of hanging.
		for (int i = 0; i < 500 && !c.ok(); i++)
			Thread.sleep(20);
		assertTrue(c.ok());
	}

	void click() throws Exception {
		applet.mouseDown(new Event(applet, Event.MOUSE_DOWN, null), 250, 400);
		// The game starts on another thread, so wait until it is no longer dead and its actor list
		// exists.
		await(() -> !dead() && get("things") != null);
	}

	void key(int c) {
		applet.keyDown(new Event(applet, Event.KEY_PRESS, null), c);
	}

	boolean shows(Color c, int top, int bottom) {
		// Scans rows top to bottom-1 across the full width and stops at the first matching pixel.
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < 501; x++)
				if (at(x, y).equals(c))
					return true;
		return false;
	}

	Color at(int x, int y) {
		return new Color(screen.getRGB(x, y));
	}

	@Test
	public void theAttractScreenShowsAndAClickStartsAFreshGame() throws Exception {
		Graphics g = screen.getGraphics();
		applet.paintBase(g);
		// Before any click the game is dead and paints the attract screen: green in rows 30 to 59
		// and red in two bands lower down.
		assertTrue(dead());
		assertTrue(shows(Color.green, 30, 60) && shows(Color.red, 190, 220) && shows(Color.red, 285, 315));
		click();
		assertEquals(100, num("energy"));
		assertEquals(100, num("shield"));
		assertEquals(0, num("score"));
		applet.paintBase(g);
		assertEquals(Color.green, at(250, 250));
	}

	@Test
	public void jAndKTurnTheCannonAndTheStarsDriftAwayFromIt() throws Exception {
		click();
		key('k');
		await(() -> applet.curr_dir == 1);
		applet.paintBase(screen.getGraphics());
		// After one 'k' the direction is 1 and the cannon points left: green 17 pixels left of
		// centre, black 17 pixels above it.
		assertEquals(Color.green, at(233, 250));
		assertEquals(Color.black, at(250, 233));
		// A separate starfield lets its stars be read directly; after one paint every star has
		// either moved right on the same row or been reset to x 0, that is away from a cannon
		// pointing left.
		Starfield sf = new Starfield(applet, 50, 0, 501, 501, 20);
		try {
			await(() -> sf.stars != null);
			int[] x = new int[50], y = new int[50];
			for (int i = 0; i < 50; i++) {
				x[i] = sf.stars[i].x;
				y[i] = sf.stars[i].y;
			}
			sf.paintme = true;
			sf.paint(screen.getGraphics());
			for (int i = 0; i < 50; i++)
				assertTrue(sf.stars[i].x == 0 || sf.stars[i].x > x[i] && sf.stars[i].y == y[i]);
		} finally {
			// Ended in finally so the field does not outlive a failed assertion.
			sf.explode();
		}
		key('j');
		await(() -> applet.curr_dir == 0);
		// From direction 0 another 'j' wraps round to 3.
		key('j');
		await(() -> applet.curr_dir == 3);
	}

	@Test
	public void spaceFiresLasersForFourEnergyEachAtMostEightInFlightThatEndOffField() throws Exception {
		click();
		// Twelve presses but only eight lasers at once; at 4 energy each, 100 - 32 = 68 remains.
		for (int i = 0; i < 12; i++)
			key(' ');
		assertEquals(8, count(Laser.class));
		assertEquals(100 - 8 * 4, num("energy"));
		await(() -> count(Laser.class) == 0);
		Field energy = StarBase.class.getDeclaredField("energy");
		energy.setAccessible(true);
		// With 3 energy, less than one shot costs, space fires nothing.
		energy.set(applet, 3);
		key(' ');
		assertEquals(0, count(Laser.class));
	}

	@Test
	public void aLaserMeetingAUfoDestroysItWithAnExplosionForAHundredPoints() throws Exception {
		click();
		applet.createUFO(applet.images[0], 0, 2);
		UFO ufo = (UFO) ((java.util.Vector) get("things")).lastElement();
		// Wait until the UFO has come onto the field before firing.
		await(() -> ufo.y >= 0);
		key(' ');
		await(() -> num("score") > 0);
		assertEquals(100, num("score"));
		// Game over keeps the final score; a click starts again from zero.
		applet.createUFO(applet.deathImage, 1, 300);
		await(() -> dead());
		assertEquals(100, num("score"));
		click();
		await(() -> num("score") == 0);
	}

	@Test
	public void theUfoBoxIsWithinSixteenPixelsOfItsCentreEdgesIncluded() throws Exception {
		click();
		UFO ufo = new UFO(applet, applet.images[0], 100, 100, 0, 501, 501, 0);
		((java.util.Vector) get("things")).addElement(ufo);
		// The UFO centre is 100,100: the miss is 17 pixels right, the hit exactly 16 right and 16
		// up, so the box edge counts as inside.
		Laser miss = new Laser(applet, 117, 100, 20, 3, 501, 501);
		Laser hit = new Laser(applet, 116, 84, 20, 3, 501, 501);
		try {
			applet.laserCollision(miss);
			assertEquals(0, num("score"));
			assertTrue(miss.isAlive());
			applet.laserCollision(hit);
			assertEquals(100, num("score"));
			assertEquals(1, count(StarExplosion.class));
			await(() -> !ufo.isAlive() && !hit.isAlive() && count(StarExplosion.class) == 0);
		} finally {
			// Ends any actor still running if an assertion failed.
			miss.explode();
			ufo.explode();
		}
	}

	@Test
	public void aUfoReachingTheBaseCostsShieldRefillsUpToAHundredOrEndsTheGame() throws Exception {
		click();
		for (int i = 0; i < 8; i++)
			key(' ');
		// Eight shots leave 68; an energy UFO adds 25 for 93, and the next would reach 118 but is
		// capped at 100.
		applet.createUFO(applet.energyImage, 1, 300);
		await(() -> num("energy") == 68 + 25);
		applet.createUFO(applet.energyImage, 1, 300);
		await(() -> num("energy") == 100);
		// A UFO drawn with images[3] takes 10 shield; a shield UFO then refills it to the 100 cap.
		applet.createUFO(applet.images[3], 2, 300);
		await(() -> num("shield") == 90);
		applet.createUFO(applet.shieldImage, 3, 300);
		await(() -> num("shield") == 100);
		assertFalse(dead());
		applet.createUFO(applet.deathImage, 0, 300);
		await(() -> dead());
	}

	@Test
	public void aNewGameStartsAloneWithTheLimitsOfEightUfosAndLasers() throws Exception {
		click();
		// Kept so the test can check that the first game's loop ends once a new game starts.
		Thread first = (Thread) get("thread");
		for (int c = 0; c < 4; c++)
			applet.createUFO(applet.images[c], c, 1);
		for (int i = 0; i < 8; i++)
			key(' ');
		applet.createUFO(applet.deathImage, 1, 300);
		await(() -> dead());
		click();
		// the old game's loop, clicked over in its sleep, wakes and leaves the UFOs to the new one
		await(() -> !first.isAlive());
		await(() -> count(UFO.class) == 0 && count(Laser.class) == 0);
		// Each round adds a UFO and fires; past eight of each, nothing more is added.
		for (int i = 0; i < 12; i++) {
			applet.createUFO(applet.images[0], 0, 1);
			key(' ');
		}
		assertEquals(8, count(UFO.class));
		assertEquals(8, count(Laser.class));
	}

	@Test
	public void theMeterColourFallsFromBlueToRedByQuarters() {
		Graphics g = screen.getGraphics();
		// On a 100-pixel meter 76 is blue, 75 green, 50 yellow and 25 red: each quarter boundary
		// value falls into the lower band.
		int[] value = { 76, 75, 50, 25 };
		Color[] band = { Color.blue, Color.green, Color.yellow, Color.red };
		for (int i = 0; i < 4; i++) {
			applet.paintMeter(g, 0, 0, 100, 10, value[i]);
			assertEquals(band[i], at(0, 5));
			// The bar fills exactly value pixels: the last filled pixel is value-1 and the next
			// one is black.
			assertEquals(band[i], at(value[i] - 1, 5));
			assertEquals(Color.black, at(value[i], 5));
		}
	}
}
