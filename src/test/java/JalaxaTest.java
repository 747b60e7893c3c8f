/*
 * Runs Jalaxa in AppletShell from its art folder with a fixed random seed, holding its game thread
 * at every frame: the Stepped subclass blocks in syncRate until the test releases go, and records
 * which title page the frame drew. A tap is a press, a release and one frame. The tests cover art
 * loading, title pages, level choice, the warp and formation, ship moves and the three-bullet
 * limit, scoring, capture and the double ship, level 10, pause, asteroids and the high score
 * tables.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jalaxa in a real AppletShell, from its art folder. The game thread runs its own loop; the test
 * lets it through syncRate one frame at a time and types through the KeyMonitor on the canvas.
 */
public class JalaxaTest {

	/** Jalaxa whose frames wait for the test, noting which title page each frame drew. */
	static class Stepped extends Jalaxa {
		/**
		 * done counts frames finished and waiting; go counts frames the test lets through. Both
		 * start at 0, so the game thread blocks at its first syncRate until released.
		 */
		Semaphore go = new Semaphore(0), done = new Semaphore(0);
		volatile boolean over;
		String page, shown;

		public void syncRate() {
			// Calls from any other thread return at once, so only the game thread's loop is held.
			if (Thread.currentThread() != thread)
				return;
			// page is published as shown and cleared before the wait, so shown names the page
			// drawn in the frame just finished, or null if none was.
			shown = page;
			page = null;
			done.release();
			go.acquireUninterruptibly();
			// ThreadDeath ends the game thread from inside its loop once close has set over and
			// released go.
			if (over)
				throw new ThreadDeath();
		}

		void helptext(int y, String t) {
			// Only the first line drawn is kept, so a page is known by its top line.
			if (page == null)
				page = t;
			super.helptext(y, t);
		}

		public String rightAlign(String n, int max) {
			// The high score page and the name entry are known by the aligning call each makes.
			page = "HIGH SCORES";
			return super.rightAlign(n, max);
		}

		public String leftAlign(String n, int max) {
			page = "NAME";
			return super.leftAlign(n, max);
		}
	}

	String dir;
	Stepped j;
	AppletShell shell;

	@Before
	public void open() {
		dir = System.getProperty("user.dir");
		System.setProperty("user.dir", new File(dir, "www/Jalaxa").getPath());
		// The seed is set before the game is made, so its random draws repeat run to run and frame
		// counts and aimed shots come out the same.
		Randnum.rand = new Random(7);
		j = new Stepped();
		shell = new AppletShell("Jalaxa v0.1", GameArea.WIDTH, GameArea.HEIGHT, false, true, j, new String[0]);
		// The first frame must arrive before any test step, so every test starts with the game
		// thread parked in syncRate.
		await(j.done);
	}

	@After
	public void close() {
		// over is set before go is released, so the woken thread throws ThreadDeath instead of
		// running another frame against the disposed shell.
		j.over = true;
		j.go.release();
		shell.dispose();
		System.setProperty("user.dir", dir);
	}

	static void await(Semaphore s) {
		try {
			// Ten seconds without a frame fails the test instead of hanging it.
			assertTrue("frame came", s.tryAcquire(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Each frame is one release of go and one wait on done, so the game never runs ahead of the
	 * test.
	 */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			j.go.release();
			await(j.done);
		}
	}

	/** Runs frames until c holds, at most max; gives the number of frames run. */
	int until(BooleanSupplier c, int max) {
		int n = 0;
		for (; !c.getAsBoolean(); n++) {
			// The condition is checked before each frame, so none run when it already holds; the
			// assertion fails once max frames pass without it.
			assertTrue("reached in " + max + " frames", n < max);
			frames(1);
		}
		return n;
	}

	void key(int id, int code) {
		// The key goes straight to the game area with no character, so only its code matters.
		j.ga.dispatchEvent(new KeyEvent(j.ga, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	void tap(int code) {
		key(KeyEvent.KEY_PRESSED, code);
		key(KeyEvent.KEY_RELEASED, code);
		frames(1);
	}

	void startGame(int levelKey, int taps) {
		// levelKey is tapped taps times on the title screen, then space starts the game and the
		// warp is waited out.
		for (int i = 0; i < taps; i++)
			tap(levelKey);
		tap(KeyEvent.VK_SPACE);
		until(() -> j.gamemode == Jalaxa.GAMEMODE_NORMAL, 1000);
	}

	int playerBullets() {
		int n = 0;
		for (Jalaxa.bullet_type b : j.bullets)
			if (b.alive && b.owner == Jalaxa.OWNER_PLAYER)
				n++;
		return n;
	}

	/** Stands the ship so its bullets fly dx right of alien i's left edge, fires n, and gives the score won. */
	int shoot(int i, int dx, int n) {
		int before = j.score;
		j.player.x = j.aliens[i].x + dx - 12;
		// Three frames follow each tap before the next press, and the score is read only once
		// every player bullet is gone, so it includes every hit.
		for (int k = 0; k < n; k++) {
			tap(KeyEvent.VK_SPACE);
			frames(3);
		}
		until(() -> playerBullets() == 0, 100);
		return j.score - before;
	}

	@Test
	public void loadsItsArtThenTitlePagesCycleAndKeysOneAndTwoSwitchThem() {
		for (int i = 0; i < GameArea.NUM_OBJECTS; i++)
			assertTrue(GameArea.object_names[i], j.ga.object_width[i] > 0);
		assertEquals(32, j.ga.object_width[GameArea.OBJ_SHIP_0]);
		// The drones page must first show after more than 900 frames and within 1100, so the pages
		// cycle on their own; 1 jumps to the Masters page and 2 to the high scores.
		assertTrue(until(() -> "Drones - 50 pts".equals(j.shown), 1100) > 900);
		tap(KeyEvent.VK_1);
		frames(1);
		assertEquals("Masters fire a beam to capture your fighter", j.shown);
		tap(KeyEvent.VK_2);
		until(() -> "HIGH SCORES".equals(j.shown), 30);
	}

	@Test
	public void keysReachTheGameWithNoClickAndLAndKChooseTheLevel() throws Exception {
		Robot robot = new Robot();
		// The Robot types through the real keyboard focus, showing the canvas gets keys with no
		// click; frames run with short sleeps while the event arrives.
		robot.keyPress(KeyEvent.VK_L);
		robot.keyRelease(KeyEvent.VK_L);
		long end = System.currentTimeMillis() + 10000;
		while (j.level == 1 && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(10);
		}
		assertEquals(2, j.level);
		// L raises the level and K lowers it, wrapping from 1 to 20: 2, then 1, then 20.
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_K);
		assertEquals(20, j.level);
	}

	@Test
	public void spaceStartsTheWarpWithTheLevelThenTheWaveFliesIntoFormation() {
		tap(KeyEvent.VK_SPACE);
		frames(1);
		assertEquals(Jalaxa.GAMEMODE_WARP, j.gamemode);
		assertEquals(3, j.lives);
		// The warp is first seen reaching faststarspeed; then all 12 aliens of level 1 must wait
		// at their home rows.
		until(() -> j.starspeed == j.faststarspeed, 200);
		until(() -> j.gamemode == Jalaxa.GAMEMODE_NORMAL, 1000);
		int n = 0;
		for (Jalaxa.alien_type a : j.aliens)
			if (a.alive) {
				n++;
				assertEquals(Jalaxa.MODE_WAIT, a.mode);
				assertEquals(a.homey, a.y);
			}
		assertEquals(12, n);
	}

	@Test
	public void theShipMovesWithArrowsOrKAndLAndFiresAtMostThreeBullets() {
		tap(KeyEvent.VK_SPACE);
		frames(1);
		int x = j.player.x;
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		frames(10);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		// A held arrow moves the ship 6 pixels a frame: 10 frames give -60, and L held 5 frames
		// brings it back right by 30.
		assertEquals(x - 60, j.player.x);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_L);
		frames(5);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_L);
		frames(1);
		assertEquals(x - 30, j.player.x);
		// Four quick shots leave three player bullets, the most the ship may have.
		for (int i = 0; i < 4; i++)
			tap(KeyEvent.VK_SPACE);
		assertEquals(3, playerBullets());
	}

	@Test
	public void aShotTriedWhileAlienBulletsFillThePoolIsNotCountedAgainstTheShip() {
		startGame(KeyEvent.VK_L, 0);
		// Alien bullets fill the whole pool, so the shot finds no free slot; once all are gone the
		// ship must still get three, showing the failed shot was not counted.
		for (int i = 0; i < Jalaxa.MAX_BULLETS; i++)
			j.addbullet(0, GameArea.HEIGHT - 12, 0, 10, Jalaxa.OWNER_ALIEN);
		tap(KeyEvent.VK_SPACE);
		until(() -> {
			for (Jalaxa.bullet_type b : j.bullets)
				if (b.alive)
					return false;
			return true;
		}, 100);
		for (int i = 0; i < 4; i++)
			tap(KeyEvent.VK_SPACE);
		assertEquals(3, playerBullets());
	}

	@Test
	public void aDoubleShipsTwoBulletsInOneAlienKillItOnce() {
		startGame(KeyEvent.VK_L, 0);
		assertEquals(50, shoot(5, 16, 1));
		j.player.size = 2;
		// the bullets fly 4 px inside each edge of the guard's box, the pawn below it gone
		assertEquals(100, shoot(0, -4, 1));
	}

	@Test
	public void hitsScoreFiftyAndAHundredAndAMasterTwoHundredFiftyOnItsSecondHit() {
		startGame(KeyEvent.VK_L, 0);
		// Alien 6 scores 50 and alien 1 scores 100; the Master at 20 takes a first hit for
		// nothing, becoming TYPE_MASTER_1, and dies on the second for 250.
		assertEquals(50, shoot(6, 16, 1));
		assertEquals(100, shoot(1, 16, 1));
		assertEquals(0, shoot(20, 8, 1));
		assertEquals(Jalaxa.TYPE_MASTER_1, j.aliens[20].type);
		assertEquals(250, shoot(20, 8, 1));
		assertFalse(j.aliens[20].alive);
	}

	@Test
	public void aliensDiveAndShootAndThePlayerLosesALifeAndComesBack() {
		// K three times from level 1 gives 18, a level where dives and alien fire come within
		// 20000 frames.
		for (int k : new int[] { KeyEvent.VK_K, KeyEvent.VK_K, KeyEvent.VK_K, KeyEvent.VK_SPACE })
			tap(k);
		assertEquals(18, j.level);
		boolean[] seen = new boolean[2];
		until(() -> {
			for (Jalaxa.alien_type a : j.aliens)
				seen[0] |= a.alive && a.mode == Jalaxa.MODE_ATTACK;
			for (Jalaxa.bullet_type b : j.bullets)
				seen[1] |= b.alive && b.owner == Jalaxa.OWNER_ALIEN;
			// seen records across the whole wait whether any alien dived and any alien bullet flew
			// before the first life was lost.
			return j.lives == 2;
		}, 20000);
		assertTrue(seen[0] && seen[1]);
		assertFalse(j.player.alive);
		until(() -> j.player.alive, 5000);
		assertEquals(2, j.lives);
	}

	/** Follows the Master, and fires at it when told to while it dives. */
	void follow(Jalaxa.alien_type m, boolean fire) {
		int d = m.x - j.player.x;
		// Holds whichever arrow closes a gap over 3 pixels and releases the other; it fires only
		// when the Master is diving below y 100, within 8 pixels, with no player bullet in flight.
		key(d < -3 ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		key(d > 3 ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		if (fire && m.mode == Jalaxa.MODE_ATTACK && m.y > 100 && Math.abs(d) < 8 && playerBullets() == 0)
			tap(KeyEvent.VK_SPACE);
		else
			frames(1);
	}

	@Test
	public void aMastersBeamCapturesTheShipAndShootingItFreesTheShipWhichDocksAsADoubleShip() {
		startGame(KeyEvent.VK_L, 0);
		for (int i = 0; i < Jalaxa.MAX_ALIENS; i++)
			j.aliens[i].alive = i == 20;
		Jalaxa.alien_type m = j.aliens[20];
		int lives = 0;
		// lives is read before each step, so after the loop it holds the count just before
		// capture, which must cost one life.
		for (int n = 0; !m.hasship; n++) {
			assertTrue(n < 20000);
			lives = j.lives;
			follow(m, false);
		}
		assertEquals(lives - 1, j.lives);
		// Shooting the captured Master frees the ship, seen as extraship coming alive.
		for (int n = 0; !j.extraship.alive; n++) {
			assertTrue(n < 20000);
			follow(m, true);
		}
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		until(() -> j.player.size == 2, 2000);
		tap(KeyEvent.VK_SPACE);
		// The docked double ship fires two bullets on one tap.
		assertEquals(2, playerBullets());
	}

	@Test
	public void aClearedWaveGivesTheNextLevelAndTheTenthHasGiantMastersWorthAThousand() {
		// Eight L taps give level 9; clearing it in one frame gives level 10 with giant_bugs set.
		startGame(KeyEvent.VK_L, 8);
		for (Jalaxa.alien_type a : j.aliens)
			a.alive = false;
		frames(1);
		assertEquals(10, j.level);
		assertTrue(j.giant_bugs);
		until(() -> j.gamemode == Jalaxa.GAMEMODE_NORMAL, 1000);
		// the columns beside the Masters are shot away, the outer ones stay
		for (int i = 0; i < Jalaxa.MAX_ALIENS; i++)
			j.aliens[i].alive = (i < 10 && i % 5 % 4 == 0) || i >= 20;
		Jalaxa.alien_type m = j.aliens[20];
		int hp = -1, type = -1, won = 0;
		// Each pass waits for the Master back in formation with the ship alive, then fires three
		// shots while it has more than 2 hitpoints and one after; the last pass must see 0
		// hitpoints, TYPE_MASTER_1 and a 1000 point kill.
		for (int v = 0; v < 20 && m.alive; v++) {
			until(() -> m.mode == Jalaxa.MODE_WAIT && j.player.alive, 2000);
			hp = m.hitpoints;
			type = m.type;
			won = shoot(20, 16, hp > 2 ? 3 : 1);
		}
		assertFalse(m.alive);
		assertEquals(0, hp);
		assertEquals(Jalaxa.TYPE_MASTER_1, type);
		assertEquals(1000, won);
	}

	@Test
	public void pFreezesTheGameAndResumesIt() {
		startGame(KeyEvent.VK_L, 0);
		// While paused neither the ship nor alien 0 moves with the left arrow held; after P again
		// the held key moves the ship 30 in 5 frames.
		tap(KeyEvent.VK_P);
		int x = j.player.x, ax = j.aliens[0].x;
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		frames(20);
		assertEquals(x, j.player.x);
		assertEquals(ax, j.aliens[0].x);
		tap(KeyEvent.VK_P);
		frames(5);
		assertEquals(x - 30, j.player.x);
	}

	/** Clears level 20 and gives the first moving asteroid of level 21. */
	Jalaxa.asteroid_type asteroid() {
		// One K from level 1 gives 20; clearing it gives 21, where moving asteroids appear.
		startGame(KeyEvent.VK_K, 1);
		for (Jalaxa.alien_type a : j.aliens)
			a.alive = false;
		frames(1);
		assertEquals(21, j.level);
		Jalaxa.asteroid_type[] seen = new Jalaxa.asteroid_type[1];
		until(() -> {
			for (Jalaxa.asteroid_type a : j.asteroids)
				if (a.alive && (a.xm != 0 || a.ym != 0))
					seen[0] = a;
			return seen[0] != null;
		}, 5000);
		return seen[0];
	}

	@Test
	public void anAlienBulletPassesThroughAnAsteroid() {
		Jalaxa.asteroid_type a = asteroid();
		int size = a.size, score = j.score;
		// An alien bullet placed inside the asteroid and moving with it must leave its life, size
		// and the score unchanged.
		j.addbullet(a.x + 4, a.y + 4, a.xm, a.ym, Jalaxa.OWNER_ALIEN);
		frames(1);
		assertTrue(a.alive);
		assertEquals(size, a.size);
		assertEquals(score, j.score);
	}

	@Test
	public void asteroidsStandStillWhilePaused() {
		Jalaxa.asteroid_type a = asteroid();
		tap(KeyEvent.VK_P);
		int x = a.x, y = a.y;
		frames(30);
		assertTrue(a.alive);
		assertEquals(x, a.x);
		assertEquals(y, a.y);
	}

	@Test
	public void gameOverThenARecordAsksANameAndTheHighScorePageShowsIt() {
		startGame(KeyEvent.VK_L, 5);
		assertEquals(50, shoot(6, 16, 1));
		// Level 6 is started and one drone shot for 50; the game then plays on until the name page
		// shows with no lives left.
		until(() -> "NAME".equals(j.shown), 40000);
		assertEquals(0, j.lives);
		// A, B, C, backspace, X and Enter type the name ABX.
		for (int k : new int[] { KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_C, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_X,
				KeyEvent.VK_ENTER })
			tap(k);
		until(() -> "HIGH SCORES".equals(j.shown), 30);
		assertEquals(6, j.highlevels[0].score);
		assertEquals("ABX", j.highlevels[0].name);
		// One shot with one hit gives a 100 hit ratio, recorded under the new name.
		assertEquals(100f, j.highhitratio, 0);
		assertEquals("ABX", j.highhitrationame);
	}

	@Test
	public void aScoreGoesBelowAnEqualOneAndPushesTheLastOff() {
		j.score = 7000;
		j.level = 1;
		// The name is typed by releases alone, N then Enter, before checkforhigh is called.
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_N);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER);
		// 7000 ties the entry at 4 and goes below it at 5, so the old 6250 moves to 6 and 4000
		// ends at 9 as the last drops off; the level table keeps 5 at its top.
		assertEquals(1, j.checkforhigh());
		assertEquals(7000, j.highscores[4].score);
		assertEquals(7000, j.highscores[5].score);
		assertEquals("N", j.highscores[5].name);
		assertEquals(6250, j.highscores[6].score);
		assertEquals(4000, j.highscores[9].score);
		assertEquals(5, j.highlevels[0].score);
	}

	@Test
	public void theKeyMonitorKeepsHeldKeysAndPressesAndReleasesUntilReset() {
		KeyMonitor km = new KeyMonitor();
		KeyEvent down = new KeyEvent(j.ga, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ALT_GRAPH, KeyEvent.CHAR_UNDEFINED);
		KeyEvent up = new KeyEvent(j.ga, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ALT_GRAPH, KeyEvent.CHAR_UNDEFINED);
		km.keyPressed(down);
		assertTrue(km.isDown(KeyEvent.VK_ALT_GRAPH) && km.wasPressed(KeyEvent.VK_ALT_GRAPH));
		km.reset();
		assertTrue(km.isDown(KeyEvent.VK_ALT_GRAPH));
		assertFalse(km.wasPressed(KeyEvent.VK_ALT_GRAPH));
		km.keyReleased(up);
		assertFalse(km.isDown(KeyEvent.VK_ALT_GRAPH));
		assertTrue(km.wasReleased(KeyEvent.VK_ALT_GRAPH));
		km.reset();
		assertFalse(km.wasReleased(KeyEvent.VK_ALT_GRAPH));
	}
}
