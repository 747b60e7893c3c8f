/*
 * Tests the tetris applet inside an AppletShell: setup waits for the game thread to deal a first
 * piece, and most tests then halt that thread so that only the keys they send move the piece. Keys
 * go through handleEvent on the AWT event thread via invokeAndWait, so each call returns after the
 * game has handled it; the board's grid, score, lines and level, and the preview, chart and life
 * grids, are then read straight from the game's fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TetrisTest {

	tetris game;

	AppletShell shell;

	@Before
	public void open() throws Exception {
		game = new tetris();
		shell = new AppletShell("tetris", 324, 404, false, false, game, new String[0]);
		// Waits for a next piece and for dontdoit to be cleared before any test starts.
		waitFor(() -> game.nextpiece != null && !game.dontdoit);
	}

	@After
	public void close() throws Exception {
		halt();
		shell.dispose();
	}

	// The applet's own stop ends the game thread; joining makes every later step deterministic.
	void halt() throws Exception {
		game.stop();
		game.t1.join(10000);
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 200 polls 50 ms apart, about ten seconds, then a final assert.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	void key(int id, int key) throws Exception {
		EventQueue.invokeAndWait(() -> game.handleEvent(new Event(game, 0, id, 0, 0, key, 0)));
	}

	void key(int key) throws Exception {
		// AWT codes for arrow keys are above 1000 and arrive as action events; plain characters
		// arrive as key presses.
		key(key > 1000 ? Event.KEY_ACTION : Event.KEY_PRESS, key);
	}

	int leftmost(piece p) {
		// 99 starts above any column, so the first offset sets the minimum.
		int min = 99;
		for (int[] o : p.offsets)
			min = Math.min(min, p.xpos + o[0]);
		return min;
	}

	boolean rowHasSolid(board b, int row) {
		// Columns 0 and 11 are skipped; only 1 to 10 are checked.
		for (int c = 1; c < 11; c++)
			if (b.grid[row][c].solid)
				return true;
		return false;
	}

	// Rows from..19 filled except column 1, so no row is full.
	void fillBelow(int from) {
		for (int r = from; r < 20; r++)
			for (int c = 2; c < 11; c++) {
				// The colour 1 + c % 7 stays within 1 to 7.
				game.thisgrid.grid[r][c].setBox(1 + c % 7);
				game.thisgrid.grid[r][c].solid = true;
			}
	}

	int[][] lifeColours() {
		// Copies the colours of the 81 by 42 life grid so a later snapshot can be compared.
		int[][] colours = new int[81][42];
		for (int r = 0; r < 81; r++)
			for (int c = 0; c < 42; c++)
				colours[r][c] = game.lifegrid.grid[r][c].boxcolor;
		return colours;
	}

	@Test
	public void pieceFallsByItselfAndIsSteeredRotatedAndDropped() throws Exception {
		// Wait for the piece to fall by itself before halting.
		waitFor(() -> game.thispiece.ypos > 1);
		halt();
		piece p = game.thispiece;
		int x = p.xpos;
		for (int k : new int[] { Event.LEFT, 'j', '4' })
			key(k);
		// Each of the three left keys moves one column.
		assertEquals(x - 3, p.xpos);
		for (int k : new int[] { Event.RIGHT, 'l', '6' })
			key(k);
		assertEquals(x, p.xpos);
		for (int i = 0; i < 12; i++)
			key('j');
		// Twelve more lefts stop at column 1.
		assertEquals("the wall stops the piece", 1, leftmost(p));
		key(Event.RIGHT);
		key(Event.RIGHT);
		// Each offset row is cloned, since cloning only the outer array would share the rows.
		int[][] before = { p.offsets[0].clone(), p.offsets[1].clone(), p.offsets[2].clone(), p.offsets[3].clone() };
		key('k');
		boolean turned = !Arrays.deepEquals(before, p.offsets);
		// Type 6 is the square, the one piece whose offsets stay the same on a turn.
		assertEquals("every piece but the square turns", p.type != 6, turned);
		int next = game.nextpiece.type;
		// Space drops the piece to the floor and scores, and the preview piece becomes current at
		// row 1.
		key(' ');
		assertTrue(rowHasSolid(game.thisgrid, 19));
		assertTrue(game.thisgrid.score > 0);
		assertEquals(next, game.thispiece.type);
		assertEquals(1, game.thispiece.ypos);
		assertFalse(game.dolife);
	}

	@Test
	public void aTurnTheWallBlocksLeavesTheLineInItsTwoStates() throws Exception {
		halt();
		piece p = game.thispiece;
		p.erasePiece();
		// A type 0 piece, the line, placed at column 5 row 1.
		p.newPiece(0, 5, 1);
		key('k');
		for (int i = 0; i < 4; i++)
			key(Event.RIGHT);
		key('k');
		// After one step left the turn succeeds, and the line then lies across columns 7 to 10 of
		// its row.
		assertEquals("the wall at column 11 blocks the turn", 9, leftmost(p));
		key(Event.LEFT);
		key('k');
		for (int c = 7; c < 11; c++)
			assertEquals("column " + c, p.color, game.thisgrid.grid[p.ypos][c].boxcolor);
	}

	@Test
	public void fullRowsClearScoreLinesAndLevelRise() throws Exception {
		halt();
		board b = game.thisgrid;
		game.thispiece.erasePiece();
		// A square at column 6 fills the gaps in columns 5 and 6 of the two bottom rows.
		game.thispiece.newPiece(6, 6, 1);
		for (int r = 18; r < 20; r++)
			for (int c = 1; c < 11; c++)
				b.grid[r][c].solid = c != 5 && c != 6;
		// A lone block above them must fall two rows when those rows clear.
		b.grid[17][1].solid = true;
		b.lines = 18;
		int slow = game.getSpeed();
		key(' ');
		assertEquals(20, b.lines);
		assertEquals("the square's 26 plus 25 for two rows", 51, b.score);
		assertEquals("20 lines raise the level by itself", 2, b.level);
		assertTrue(b.grid[19][1].solid);
		assertFalse(rowHasSolid(b, 18));
		assertEquals(51, game.oldscore);
		assertEquals(2, game.oldlevel);
		// Up and 'i' each raise the level by one, and the speed value drops.
		key(Event.UP);
		key('i');
		assertEquals(4, b.level);
		assertEquals(4, game.oldlevel);
		assertTrue(game.getSpeed() < slow);
	}

	@Test
	public void previewShowsTheNextPieceAndTheChartCountsPieces() throws Exception {
		halt();
		key(' ');
		piece n = game.nextpiece;
		// The preview grid places the piece with its origin at row 2, column 2.
		for (int[] o : n.offsets)
			assertEquals(n.color, game.nextgrid.grid[2 + o[1]][2 + o[0]].boxcolor);
		int sum = 0;
		for (int f : game.frequency)
			sum += f;
		// After one drop, the frequency counts add up to three pieces.
		assertEquals(3, sum);
		BufferedImage img = new BufferedImage(324, 404, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> game.myUpdate(img.getGraphics()));
		int empty = constants.NULL_COLOR.getRGB();
		for (int i = 0; i < 7; i++) {
			// Bar i is sampled at x 222 + 14i in row 390; it is coloured only when its count is
			// above zero.
			int bar = img.getRGB(222 + 14 * i, 390);
			assertEquals("bar " + i, game.frequency[i] > 0, bar != empty);
		}
	}

	@Test
	public void gAndETurnGridLinesAndBevelsOnAndOff() throws Exception {
		halt();
		board b = game.thisgrid;
		key('g');
		assertFalse(b.drawgrid);
		key('e');
		assertFalse(b.emboss);
		key('g');
		key('e');
		assertTrue(b.drawgrid);
		assertTrue(b.emboss);
	}

	@Test
	public void gameOverRunsLifeAndAClickStartsANewGame() throws Exception {
		// Rows 2 to 19 are nearly full, so the next piece cannot fall and the game ends.
		fillBelow(2);
		waitFor(() -> game.dolife);
		assertTrue(game.thispiece.timetodie);
		int[][] first = lifeColours();
		// On game over the board is copied into the life grid, which then keeps changing.
		assertTrue("the board went into the life grid", rowHasSolid(game.lifegrid, 60));
		waitFor(() -> !Arrays.deepEquals(first, lifeColours()));
		// A mouse down starts a new game; wait until life and the reset are both over.
		EventQueue.invokeAndWait(() -> game.handleEvent(new Event(game, 0, Event.MOUSE_DOWN, 100, 100, 0, 0)));
		waitFor(() -> !game.dolife && !game.reset);
		halt();
		assertEquals(0, game.thisgrid.score);
		assertEquals(1, game.thisgrid.level);
		assertEquals(0, game.thisgrid.lines);
		for (int r = 2; r < 20; r++)
			assertFalse(rowHasSolid(game.thisgrid, r));
	}

	@Test
	public void keysFromTwoThreadsAtOnceDoNotJamTheEventQueue() throws Exception {
		halt();
		// The game thread's ticks and the event thread's keys meet in handleEvent; a key the game
		// ignores takes the same queue.
		Runnable keys = () -> {
			// Two threads each send 300000 presses of an ignored key at the same time; afterwards
			// a left arrow must still move the piece one column.
			for (int i = 0; i < 300000; i++)
				game.handleEvent(new Event(game, 0, Event.KEY_PRESS, 0, 0, 'x', 0));
		};
		Thread a = new Thread(keys), b = new Thread(keys);
		a.start();
		b.start();
		a.join();
		b.join();
		int x = game.thispiece.xpos;
		key(Event.LEFT);
		assertEquals(x - 1, game.thispiece.xpos);
	}

	@Test
	public void deleteRowsScoresTwoToFourRowsOnlyAndDropsTheRowsAbove() {
		int[] expected = { 0, 0, 25, 100, 400 };
		for (int k = 0; k <= 4; k++) {
			// A fresh board with k full rows at the bottom and one block at column 4 just above
			// them.
			board b = new board(21, 12, 2, 2, true, 20);
			for (int r = 20 - k; r < 20; r++)
				for (int c = 1; c < 11; c++)
					b.grid[r][c].solid = true;
			b.grid[19 - k][4].solid = true;
			// Zero or one row scores nothing; two, three and four rows score 25, 100 and 400.
			assertEquals(k + " rows", expected[k], b.deleteRows(null));
			assertEquals(k, b.lines);
			// The lone block drops k rows to the bottom, leaving row 18 empty.
			assertTrue(b.grid[19][4].solid);
			assertFalse(rowHasSolid(b, 18));
		}
	}
}
