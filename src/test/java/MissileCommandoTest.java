/*
 * Runs a MissileCommando applet in a 400 by 300 AppletShell. The first test watches the applet's
 * own threads move a missile. The others call halt, which stops those threads and starts a fresh
 * game, and then step the game by hand: painting an object into the offscreen g advances it, and a
 * test-owned GameObjectMover supplies checkCollisions and removeZombies.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MissileCommandoTest {

	MissileCommando applet;

	AppletShell shell;

	GameObjectMover mover;

	Graphics g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics();

	@Before
	public void open() {
		applet = new MissileCommando();
		shell = new AppletShell("MissileCommando", 400, 300, false, false, applet, new String[0]);
	}

	@After
	public void close() {
		applet.stop();
		shell.dispose();
	}

	/** Stops the applet's own threads and starts a new game to drive by hand. */
	void halt() throws Exception {
		applet.stop();
		// Joining the mover thread keeps it from changing the lists while the test drives them.
		applet.mover.join(10000);
		applet.newGame();
		mover = new GameObjectMover(40, applet);
	}

	void click(int x, int y) {
		applet.mouseDown(new Event(applet, Event.MOUSE_DOWN, null), x, y);
	}

	Base base(int i) {
		return (Base) applet.bases.elementAt(i);
	}

	@Test
	public void missilesMRVsAndBombsComeDownAndSomeMissilesSplitInThree() throws Exception {
		for (int i = 0; i < 500 && applet.missiles.isEmpty(); i++)
			Thread.sleep(20);
		Missile first = (Missile) applet.missiles.elementAt(0);
		double y = first.y;
		for (int i = 0; i < 500 && first.y == y; i++)
			Thread.sleep(20);
		assertTrue(first.y > y);

		halt();
		for (int i = 0; i < 10; i++)
			applet.sendAttackers();
		assertEquals(10, applet.missiles.size());
		assertEquals(2, applet.mrvs.size());
		assertFalse(applet.bombs.isEmpty());
		Missile splitter = null;
		int splitters = 0;
		for (Object o : applet.missiles)
			if (((Missile) o).splitme) {
				splitter = (Missile) o;
				splitters++;
			}
		assertEquals(2, splitters);
		// Each paint steps the splitter down until it dies at or below splitY and above y 268.
		for (int i = 0; i < 1000 && splitter.alive(); i++)
			splitter.paint(g);
		assertTrue(splitter.y >= splitter.splitY && splitter.y < 268);
		mover.removeZombies();
		// removeZombies drops the dead splitter and appends its three children, so they are
		// elements 9 to 11.
		assertEquals(9 + 3, applet.missiles.size());
		for (int i = 9; i < 12; i++) {
			Missile m = (Missile) applet.missiles.elementAt(i);
			assertEquals((int) splitter.y, (int) m.y);
			assertEquals(splitter.speed, m.speed, 0);
			assertFalse(m.splitme);
		}
	}

	@Test
	public void aClickFiresAShotThatDestroysWhatItTouchesWithExplosionsAndPoints() throws Exception {
		halt();
		Missile m = applet.createMissile(100, 100, 1);
		m.splitme = true;
		Missile far = applet.createMissile(300, 50, 1);
		applet.mrvs.addElement(new MRV(110, 100, 1, 110, 268));
		applet.bombs.addElement(new Bomb(90, 100));
		click(100, 100);
		Shot shot = (Shot) applet.shots.elementAt(0);
		for (int i = 0; i < 4; i++)
			shot.paint(g);
		mover.checkCollisions();
		mover.checkCollisions();
		// The missile scores 25, as destroyMissile shows in the last test, and the MRV and bomb
		// bring the total to 85; the splitting missile dies without children, leaving only far.
		assertEquals(25 + 50 + 10, applet.score);
		assertEquals(2, applet.explosions.size());
		assertEquals(1, applet.bombDebris.size());
		mover.removeZombies();
		assertEquals(1, applet.missiles.size());
		assertTrue(far.alive());
		assertTrue(applet.mrvs.isEmpty() && applet.bombs.isEmpty());
		// The shot keeps shrinking until its size reaches 0 and it dies.
		for (int i = 0; i < 100 && shot.alive(); i++)
			shot.paint(g);
		assertEquals(0, shot.currentSize());
		mover.removeZombies();
		assertTrue(applet.shots.isEmpty());
	}

	@Test
	public void aBombLeavesACloudThatDestroysBasesInReachAndAttackersDestroyTheBaseTheyHit() throws Exception {
		halt();
		applet.bombs.addElement(new Bomb(base(0).x + 15, 270));
		// The bomb's one debris cloud, grown over five rounds, reaches base 0 but not base 1.
		for (int i = 0; i < 5; i++) {
			mover.checkCollisions();
			mover.removeZombies();
			for (Object d : applet.bombDebris)
				((BombDebris) d).paint(g);
		}
		assertEquals(1, applet.bombDebris.size());
		assertFalse(base(0).alive());
		assertTrue(base(1).alive());

		Missile m = applet.createMissile(base(2).x + 15, base(2).y + 2, 1);
		MRV mrv = new MRV(base(3).x + 15, base(3).y - 5, 1, 0, 268);
		applet.mrvs.addElement(mrv);
		mover.checkCollisions();
		assertFalse(base(2).alive() || m.alive());
		assertFalse(base(3).alive() || mrv.alive());
		assertTrue(base(4).alive());
		// Attackers that hit a base score nothing, but each still explodes.
		assertEquals(0, applet.score);
		assertEquals(3, applet.explosions.size());
	}

	@Test
	public void whenNoBaseIsLeftTheGameIsOverAndAClickStartsAgain() throws Exception {
		halt();
		applet.destroyMissile(applet.createMissile(200, 100, 1));
		for (int i = 0; i < 6; i++) {
			assertFalse(applet.gameOver);
			applet.createMissile(base(i).x + 15, base(i).y + 2, 1);
		}
		// All six bases carry a missile, so one collision check destroys every base; the score
		// keeps the earlier 25.
		mover.checkCollisions();
		assertTrue(applet.gameOver);
		assertEquals(25, applet.score);
		// While the game is over, a click starts a new game instead of firing.
		click(200, 100);
		assertTrue(applet.shots.isEmpty());
		assertFalse(applet.gameOver);
		assertEquals(0, applet.score);
		assertTrue(applet.missiles.isEmpty());
		for (int i = 0; i < 6; i++)
			assertTrue(base(i).alive());
	}
}
