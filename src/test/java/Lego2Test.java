/*
 * Drives a lego2 applet, rebuilt in a 500 by 320 AppletShell before each test, by handing
 * old-style AWT Events to its handleEvent on the event thread. Rendering into an offscreen image
 * through update also refreshes the projected face polygons, which centre averages to aim clicks
 * at a cell's top. The tests then read the applet's fields: the view angles, the barry grid (layer
 * 2 holds the tray of the pending brick), the target hx/hy/hz picked on the base, the anchor
 * nbhx/nbhz picked in the tray, and the newbrickon and noroom flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Lego2Test {

	lego2 lego;

	AppletShell shell;

	@Before
	public void open() {
		lego = new lego2();
		shell = new AppletShell("lego2", 500, 320, false, false, lego, new String[0]);
	}

	@After
	public void close() {
		shell.dispose();
	}

	// Every step runs on the event thread, as in the program, so it never meets a paint halfway.
	void edt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	BufferedImage render() throws Exception {
		BufferedImage img = new BufferedImage(500, 320, BufferedImage.TYPE_INT_RGB);
		edt(() -> lego.update(img.getGraphics()));
		return img;
	}

	void key(int key) throws Exception {
		// Arrow constants such as Event.UP lie above 1000 and go as KEY_ACTION; characters such as
		// ' ' and 'p' go as KEY_PRESS.
		int id = key > 1000 ? Event.KEY_ACTION : Event.KEY_PRESS;
		edt(() -> lego.handleEvent(new Event(lego, 0, id, 0, 0, key, 0)));
	}

	void keys(int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			key(key);
	}

	// The middle of the stud top of cell (x,y,z) as the current view projects it.
	int[] centre(int x, int y, int z) throws Exception {
		// The polygons follow the current angles, so rendering first keeps a stale projection from
		// aiming the click at the wrong place.
		render();
		Polygon top = lego.ts[x][y][z].brickside[2];
		int cx = 0, cy = 0;
		for (int i = 0; i < 4; i++) {
			cx += top.xpoints[i];
			cy += top.ypoints[i];
		}
		return new int[] { cx / 4, cy / 4 };
	}

	void click(int x, int y, int z) throws Exception {
		int[] at = centre(x, y, z);
		edt(() -> lego.handleEvent(new Event(lego, 0, Event.MOUSE_DOWN, at[0], at[1], 0, 0)));
	}

	void newBrick(int colour, int length, int width) throws Exception {
		edt(() -> {
			// The three selections are list indexes, set before the action event that builds the
			// brick from them.
			lego.Colourlist.select(colour);
			lego.Blengthlist.select(length);
			lego.Bwidthlist.select(width);
			lego.handleEvent(new Event(lego.newbrick, Event.ACTION_EVENT, "New brick"));
		});
	}

	int tray(int x, int z) {
		return lego.barry[x][2][z];
	}

	@Test
	public void sceneIsDrawnAndTurnsAndTiltsWithTheArrowKeys() throws Exception {
		render();
		// Height of the base stud top in the starting view, kept to prove that tilting changes the
		// projection.
		int side = lego.ts[8][0][8].brickside[2].getBounds().height;
		// Each arrow press moves an angle by 4 degrees, so ten presses each way give 40 and 40.
		keys(Event.UP, 10);
		keys(Event.RIGHT, 10);
		assertEquals(40.0, lego.xtheta, 0);
		assertEquals(40.0, lego.ytheta, 0);
		int[] stud = centre(8, 0, 8);
		assertNotEquals("tilting shows the stud tops", side, lego.ts[8][0][8].brickside[2].getBounds().height);
		int rgb = render().getRGB(stud[0], stud[1]);
		int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
		assertTrue("the base plate is green", g > r + 50 && g > b + 50);
		// Eleven LEFT presses take ytheta from 40 to -4, which wraps to 356; twenty UP presses
		// would reach 120 but xtheta stops at 88, and thirty DOWN presses stop at 0.
		keys(Event.LEFT, 11);
		assertEquals(356.0, lego.ytheta, 0);
		keys(Event.UP, 20);
		assertEquals(88.0, lego.xtheta, 0);
		keys(Event.DOWN, 30);
		assertEquals(0.0, lego.xtheta, 0);
	}

	@Test
	public void newBrickPutsTheChosenBrickInTheTray() throws Exception {
		newBrick(2, 2, 1);
		// Expected tray codes for the 3 by 2 footprint at x 17 to 19 and z 22 to 23, indexed
		// [x-17][z-22].
		int[][] layout = { { 16, 13 }, { 12, 11 }, { 15, 14 } };
		for (int x = 0; x < 3; x++)
			for (int z = 0; z < 2; z++)
				assertEquals(layout[x][z], tray(17 + x, 22 + z));
		assertEquals(0, tray(20, 22));
		brick2 cell = lego.br[18][2][22];
		assertEquals(255, cell.rd);
		assertEquals(255, cell.gn);
		assertEquals(0, cell.bl);
		assertEquals(40.0, lego.xtheta, 0);
		newBrick(0, 0, 0);
		assertEquals("a pending brick is kept", 15, tray(19, 22));
	}

	@Test
	public void clicksPickTargetAndAnchorAndSpaceTurnsTheBrick() throws Exception {
		newBrick(0, 2, 0);
		click(8, 0, 8);
		click(19, 2, 22);
		assertEquals(8, lego.hx);
		assertEquals(0, lego.hy);
		assertEquals(8, lego.hz);
		assertEquals(19, lego.nbhx);
		assertEquals(22, lego.nbhz);
		// Turning swings the three-long run from x 17..19 on z 22 to z 22..24 on x 17, carrying
		// the anchor from (19,22) to (17,24).
		key(' ');
		assertEquals(22, tray(17, 22));
		assertEquals(18, tray(17, 23));
		assertEquals(20, tray(17, 24));
		assertEquals(0, tray(19, 22));
		assertEquals("the anchor stays on the far stud", 24, lego.nbhz);
		assertEquals(17, lego.nbhx);
		key(' ');
		assertEquals(21, tray(19, 22));
		assertEquals(0, tray(17, 24));
		assertEquals(19, lego.nbhx);
	}

	@Test
	public void pPlacesTheBrickOrFindsNoRoom() throws Exception {
		newBrick(0, 2, 0);
		click(8, 0, 8);
		click(19, 2, 22);
		key(' ');
		key('p');
		assertFalse(lego.newbrickon);
		// The anchor (17,24) is two studs along z from the brick's start, so on target (8,8) the
		// brick covers z 6 to 8 one layer up.
		assertEquals(22, lego.barry[8][1][6]);
		assertEquals(18, lego.barry[8][1][7]);
		assertEquals(20, lego.barry[8][1][8]);
		assertEquals("the base under it loses its studs", 0, lego.barry[8][0][7]);
		assertEquals(0, tray(17, 22));
		assertEquals(1, lego.hy);
		newBrick(0, 1, 0);
		click(9, 0, 7);
		click(18, 2, 22);
		key('p');
		// With anchor (18,22) on target (9,7) the brick would cover x 8 to 9 at z 7, and (8,1,7)
		// is taken.
		assertTrue(lego.noroom);
		assertTrue(lego.newbrickon);
		assertEquals(0, lego.barry[9][1][7]);
		assertEquals(23, tray(17, 22));
		click(9, 0, 7);
		assertFalse("a click clears the message", lego.noroom);
		// The pending brick came after a turned one: it starts unturned, so Space turns it.
		key(' ');
		assertEquals(20, tray(17, 23));
		click(11, 0, 10);
		click(17, 2, 23);
		key('p');
		assertFalse(lego.newbrickon);
		// Anchor (17,23) is one stud along z, so on target (11,10) the brick covers z 9 and 10.
		assertEquals(22, lego.barry[11][1][9]);
		assertEquals(20, lego.barry[11][1][10]);
	}

	@Test
	public void aBrickOverTheMinusXOrMinusZEdgeFindsNoRoom() throws Exception {
		newBrick(4, 4, 0);
		// The target stays on the base corner (5,0,5); anchors 7 and 5 studs in give px -2 and 0.
		for (int anchor : new int[] { 24, 22 }) {
			click(anchor, 2, 22);
			key('p');
			assertTrue(lego.noroom);
			assertTrue(lego.newbrickon);
			assertEquals(21, tray(24, 22));
		}
		key(' ');
		// Turned, the eight-long brick runs along z from 22 to 29; anchors 29 and 27 put its start
		// at z -2 and 0.
		for (int anchor : new int[] { 29, 27 }) {
			click(17, 2, anchor);
			key('p');
			assertTrue(lego.noroom);
			assertEquals(20, tray(17, 29));
		}
		for (int x = 0; x < 13; x++)
			for (int z = 0; z < 13; z++)
				assertEquals(0, lego.barry[x][1][z]);
		click(17, 2, 22);
		key('p');
		assertFalse(lego.newbrickon);
		// Anchoring at the first stud puts the brick at z 5 to 12, ending at (5,1,12).
		assertEquals(20, lego.barry[5][1][12]);
	}
}
