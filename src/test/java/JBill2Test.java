/*
 * Drives JBill2 by hand inside AppletShell, run from its art folder: each test calls tick, update
 * and the ui's mouse handlers directly. It covers how a level places computers and cables, bills
 * bringing WINGDOWS in and carrying other systems out, dragging a dropped system back, sparks
 * along a cable and the bucket, pausing on pointer exit, the end of game with its name box and
 * score table, and a network too crowded to place. assertCounts keeps the net's base, off and win
 * tallies in step with the computers' os values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.TextField;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JBill2Test {

	JBill2 game;

	AppletShell shell;

	String dir;

	@Before
	public void open() {
		dir = System.getProperty("user.dir");
		// user.dir is saved first and set before the game is made, so files it reads are found in
		// its art folder; close restores it.
		System.setProperty("user.dir", new File("www/JBill2").getAbsolutePath());
		game = new JBill2();
		shell = new AppletShell("JBill2", 400, 400, false, false, game, new String[0]);
		// The test drives the ticks itself.
		game.stop();
		// new_game gives each test a fresh level 1 whatever the shell's start had done.
		game.new_game();
	}

	@After
	public void close() {
		game.stop();
		for (Window w : shell.getOwnedWindows())
			w.dispose();
		shell.dispose();
		System.setProperty("user.dir", dir);
	}

	Event ev(int id) {
		// The event targets the ui component and carries no argument object.
		return new Event(game.ui, id, null);
	}

	// A point in the box at (x, y) that hits no walking or working bill but m.
	void press(Monster m, int x, int y, int w, int h) {
		// Scans the box from its inner corner for the first point that no other monster in a state
		// from IN to OUT also covers, so the press reaches m rather than one drawn over it; if
		// every point is shared it presses the inner corner anyway.
		for (int px = x + 1; px < x + w; px++)
			for (int py = y + 1; py < y + h; py++) {
				boolean other = false;
				for (Monster o : game.bill.list)
					other |= o != m && o.state >= Monster.IN && o.state <= Monster.OUT && o.clicked(px, py);
				if (!other) {
					game.ui.mouseDown(ev(Event.MOUSE_DOWN), px, py);
					return;
				}
			}
		game.ui.mouseDown(ev(Event.MOUSE_DOWN), x + 1, y + 1);
	}

	void press(Monster m) {
		press(m, m.x, m.y, game.bill.width, game.bill.height);
	}

	void assertCounts() {
		int base = 0, off = 0, win = 0;
		// Each computer falls in exactly one tally: WINGDOWS, OFF, or any other os counted as
		// base.
		for (int i = 0; i < game.net.units; i++) {
			int os = game.net.computers[i].os;
			if (os == Library.WINGDOWS)
				win++;
			else if (os == Library.OFF)
				off++;
			else
				base++;
		}
		assertEquals(base, game.net.base);
		assertEquals(off, game.net.off);
		assertEquals(win, game.net.win);
	}

	@Test
	public void aLevelPlacesComputersWithTheirOwnOsAndCablesAndAClearedLevelGivesAHarderOne() {
		Network net = game.net;
		// Level 1 is expected to give 9 computers on their own os, 1 cable and 11 bills off
		// screen; each later level adds one computer, one cable and three bills, giving 10/2/14 at
		// level 2 and 11/3/17 at level 3.
		assertEquals(9, net.units);
		assertEquals(1, net.ncables);
		assertEquals(11, game.bill.off_screen);
		assertEquals(9, net.base);
		for (int i = 0; i < net.units; i++) {
			Computer c = net.computers[i];
			assertTrue(c.type >= 1 && c.type <= 6);
			assertEquals(c.type, c.os);
			// Each pair is checked once, j below i, for overlapping boxes of the net's unit size.
			for (int j = 0; j < i; j++)
				assertFalse(game.INTERSECT(c.x, c.y, net.width, net.height, net.computers[j].x, net.computers[j].y, net.width, net.height));
		}
		assertTrue(net.cables[0].c1 != net.cables[0].c2 && net.cables[0].c1 < 9 && net.cables[0].c2 < 9);
		// After each of up to 3000 ticks every monster from IN to OUT is pressed, until the level
		// ends with a score of 55.
		for (int i = 0; i < 3000 && game.level == 1; i++) {
			game.tick();
			for (Monster m : game.bill.list)
				if (m.state >= Monster.IN && m.state <= Monster.OUT)
					press(m);
		}
		assertEquals(2, game.level);
		assertEquals(55, game.score);
		assertEquals(10, net.units);
		assertEquals(2, net.ncables);
		assertEquals(14, game.bill.off_screen);
		// setup_level is called with level set to 3 so the growth is checked again without playing
		// level 2.
		game.level = 3;
		game.setup_level();
		assertEquals(11, net.units);
		assertEquals(3, net.ncables);
		assertEquals(17, game.bill.off_screen);
	}

	@Test
	public void billsBringWingdowsAndWalkOffWithTheOsTheyTook() {
		Monster m = null;
		// Runs until a monster in state OUT still holds cargo, checking the tallies after every
		// tick and that each incoming monster carries WINGDOWS.
		for (int i = 0; i < 1000 && m == null; i++) {
			game.tick();
			assertCounts();
			for (Monster o : game.bill.list) {
				if (o.state == Monster.IN)
					assertEquals(Library.WINGDOWS, o.cargo);
				if (o.state == Monster.OUT && o.cargo > 0)
					m = o;
			}
		}
		assertNotNull(m);
		Computer c = game.net.computers[m.target_c];
		assertEquals(Library.WINGDOWS, c.os);
		// The leaving monster's cargo is the type of the computer it worked on, which now runs
		// WINGDOWS and is no longer busy.
		assertEquals(c.type, m.cargo);
		assertFalse(c.busy);
		for (int i = 0; i < 100 && m.state == Monster.OUT; i++)
			game.tick();
		assertEquals(Monster.OFF, m.state);
	}

	@Test
	public void aBillKilledAtWorkDropsTheOsWhichIsDraggedBackOntoItsComputer() {
		Monster m = null;
		for (int i = 0; i < 1000 && m == null; i++) {
			game.tick();
			for (Monster o : game.bill.list)
				if (o.state == Monster.AT && o.index == 8 && o.cargo > 0)
					m = o;
		}
		assertNotNull(m);
		Computer c = game.net.computers[m.target_c];
		int os = m.cargo, base = game.net.base;
		press(m);
		assertEquals(Monster.DYING, m.state);
		assertFalse(c.busy);
		assertEquals(5, game.score);
		// DCELS updates carry the dying monster to STRAY, still holding the system it took while
		// its computer shows OFF.
		for (int i = 0; i < Horde.DCELS; i++)
			m.update();
		assertEquals(Monster.STRAY, m.state);
		assertEquals(os, m.cargo);
		assertEquals(Library.OFF, c.os);

		// The dropped system is pressed within a box of the OS image's size, not the bill's;
		// grabbing it sets grabbed to its place in the list and the cursor to its os.
		press(m, m.x, m.y, game.OS.width, game.OS.height);
		assertEquals(m, game.bill.list[game.grabbed]);
		assertEquals(os, game.ui.cursor);
		// Releasing over the computer's centre must restore its os, retire the stray to OFF, add
		// one to base and set the cursor to -3.
		game.ui.mouseUp(ev(Event.MOUSE_UP), c.x + game.net.width / 2, c.y + game.net.height / 2);
		assertEquals(os, c.os);
		assertEquals(Monster.OFF, m.state);
		assertEquals(base + 1, game.net.base);
		assertEquals(-3, game.ui.cursor);
		assertCounts();
	}

	@Test
	public void aSparkTurnsTheFarEndToWingdowsUnlessTheBucketPutsItOut() {
		Cable cable = game.net.cables[0];
		Computer from = game.net.computers[cable.c1], to = game.net.computers[cable.c2];
		int own = to.os;
		// The near end is turned to WINGDOWS by hand and the tallies moved to match, so
		// assertCounts still holds after the spark lands.
		from.os = Library.WINGDOWS;
		game.net.base--;
		game.net.win++;
		cable.update();
		assertTrue(cable.active);
		// Each update must shorten the spark's Manhattan distance to the far end until the cable
		// goes inactive.
		for (int i = 0; i < 200 && cable.active; i++) {
			int d = Math.abs(cable.x2 - cable.x) + Math.abs(cable.y2 - cable.y);
			cable.update();
			assertTrue(!cable.active || Math.abs(cable.x2 - cable.x) + Math.abs(cable.y2 - cable.y) < d);
		}
		assertEquals(Library.WINGDOWS, to.os);
		assertCounts();

		// The far end is put back, and two updates start a new spark before the bucket is used.
		to.os = own;
		game.net.base++;
		game.net.win--;
		cable.update();
		cable.update();
		// A press in the middle of the bucket sets grabbed and cursor to -1; releasing on the
		// spark must put it out, leave the far end on its own os and set grabbed to -2.
		game.ui.mouseDown(ev(Event.MOUSE_DOWN), game.bucket.width / 2, game.bucket.height / 2);
		assertEquals(-1, game.grabbed);
		assertEquals(-1, game.ui.cursor);
		game.ui.mouseUp(ev(Event.MOUSE_UP), cable.x, cable.y);
		assertFalse(cable.active);
		assertEquals(own, to.os);
		assertEquals(-2, game.grabbed);
	}

	@Test
	public void thePointerLeavingPausesTheGameUntilItComesBack() throws Exception {
		game.ui.mouseExit(ev(Event.MOUSE_EXIT), 500, 500);
		assertTrue(game.ui.paused);
		// restart_timer then idle_timer on another thread must block while paused: the thread is
		// still alive after a second and must finish within ten seconds of mouseEnter.
		Thread t = new Thread() {
			public void run() {
				game.ui.restart_timer();
				game.ui.idle_timer();
			}
		};
		t.start();
		t.join(1000);
		assertTrue(t.isAlive());
		game.ui.mouseEnter(ev(Event.MOUSE_ENTER), 200, 200);
		t.join(10000);
		assertFalse(t.isAlive());
		// Not while the name is asked for.
		game.state = 5;
		game.ui.mouseExit(ev(Event.MOUSE_EXIT), 500, 500);
		assertFalse(game.ui.paused);
	}

	@Test
	public void theGameEndsWithTheNameAskedAndTheScoreInTheTableThenAClickStartsAgain() {
		// One press on a walking bill in the top left 300 by 300 scores 5; after that the bills
		// are left alone until base falls to 0 and the game reaches state 5.
		for (int i = 0; i < 1000 && game.score == 0; i++) {
			game.tick();
			for (Monster m : game.bill.list)
				if (game.score == 0 && m.state == Monster.IN && m.x > 0 && m.x < 300 && m.y > 0 && m.y < 300)
					press(m);
		}
		for (int i = 0; i < 5000 && game.state == 0; i++)
			game.tick();
		assertEquals(5, game.state);
		assertEquals(0, game.net.base);
		// The name box is taken as the shell's first owned window.
		Dialog d = (Dialog) shell.getOwnedWindows()[0];
		assertTrue(d.isShowing());
		TextField f = null;
		for (Component c : d.getComponents())
			if (c instanceof TextField)
				f = (TextField) c;
		f.setText("ann");
		// An ACTION_EVENT on the field is what Enter sends; the box must close, state return to -1
		// and the entry go to the top of the table with score 5 and level 1.
		f.postEvent(new Event(f, Event.ACTION_EVENT, "ann"));
		assertFalse(d.isShowing());
		assertEquals(-1, game.state);
		assertEquals("ann", game.scores.name[0]);
		assertEquals(5, game.scores.score[0]);
		assertEquals(1, game.scores.level[0]);
		BufferedImage img = (BufferedImage) game.ui.offscreenimg;
		int lit = 0;
		// The top 200 rows of the off-screen image must hold more than 100 opaque white pixels
		// once the table is drawn.
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 400; x++)
				lit += img.getRGB(x, y) == 0xffffffff ? 1 : 0;
		assertTrue(lit > 100);
		// From state -1 a press starts a new game: score 0 and level 1's 9 computers.
		game.ui.mouseDown(ev(Event.MOUSE_DOWN), 200, 200);
		assertEquals(0, game.state);
		assertEquals(0, game.score);
		assertEquals(9, game.net.units);
	}

	@Test
	public void theHighScoresKeepTiesInOrderAndRefuseATieWithTheLast() {
		Scorelist s = game.scores;
		String[] names = { "a", "b", "c", "d", "e" };
		// Scores 30, 50, 40, 40 and 0 are entered in turn; the expected order b c d a me keeps the
		// earlier of the tied 40s first and leaves e's 0 out of the table.
		int[] scores = { 30, 50, 40, 40, 0 };
		for (int i = 0; i < 5; i++) {
			game.score = scores[i];
			s.recalc(names[i]);
		}
		assertEquals("b c d a me", s.name[0] + " " + s.name[1] + " " + s.name[2] + " " + s.name[3] + " " + s.name[4]);
		assertEquals(40, s.score[2]);
		// update renders the table as text, each line holding a name padded with spaces, the level
		// and the score.
		assertTrue(s.update().contains("\nc                    1  40\n"));
	}

	@Test
	public void aComputerThatFindsNoPlaceEndsTheNetworkAfterTheLastPlacedOne() {
		// With computers 300 by 300 the second finds no place, so setup must stop at one unit,
		// with base counting only that one.
		game.net.width = 300;
		game.net.height = 300;
		game.net.setup();
		assertEquals(1, game.net.units);
		assertEquals(1, game.net.base);
	}
}
