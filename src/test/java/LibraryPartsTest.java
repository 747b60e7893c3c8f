/*
 * Tests library pieces on their own, with no applet: the paint order and reset of AnimScreen, the
 * TGShip copy constructor, and the hand-off in AsynchronousPlayer between makeMove and a getMove
 * called on another thread, with C4Move as the move.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class LibraryPartsTest {

	/**
	 * Each box fills 20 by 10 pixels from x, so boxes at 0 and 10 overlap on x 10 to 19.
	 */
	static Sprite box(final Color c, final int x) {
		return new Sprite() {
			public void paint(Graphics g) {
				g.setColor(c);
				g.fillRect(x, 0, 20, 10);
			}
		};
	}

	static BufferedImage paint(AnimScreen screen) {
		BufferedImage img = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
		screen.paint(img.getGraphics());
		return img;
	}

	@Test
	public void animScreenPaintsLaterSpritesOnTopAndNothingAfterReset() {
		AnimScreen screen = new AnimScreen();
		screen.addSprite(box(Color.red, 0));
		screen.addSprite(box(Color.blue, 10));
		BufferedImage img = paint(screen);
		assertEquals(Color.red.getRGB(), img.getRGB(5, 5));
		// Pixel 15 lies in the overlap, so blue there shows that the later sprite paints on top.
		assertEquals(Color.blue.getRGB(), img.getRGB(15, 5));
		assertEquals(Color.blue.getRGB(), img.getRGB(25, 5));
		screen.reset();
		// A new image starts black, so black after reset means no sprite was painted.
		assertEquals(Color.black.getRGB(), paint(screen).getRGB(15, 5));
	}

	@Test
	public void tgShipCopiesGeometryRotationMassAndOffsetsButNotPolygons() {
		TGObject model = new TGObject();
		model.vertices = new Vector();
		model.faces = new Vector();
		model.polygons = new Vector();
		double[] vertex = { 1, 2, 3 };
		int[] face = { 0, 0, 0 };
		model.vertices.addElement(vertex);
		model.faces.addElement(face);
		model.polygons.addElement("polygon");
		model.ax = 0.5;
		model.m = 3;
		model.dz = 7;
		TGShip ship = new TGShip(model);
		// assertSame shows that the vertex and face arrays are shared with the model, not copied.
		assertSame(vertex, ship.vertices.elementAt(0));
		assertSame(face, ship.faces.elementAt(0));
		assertEquals(0.5, ship.ax, 0);
		assertEquals(3, ship.m, 0);
		assertEquals(7, ship.dz, 0);
		assertTrue(ship.polygons.isEmpty() && ship.angles.isEmpty() && ship.depths.isEmpty());
	}

	static Thread ask(final AsynchronousPlayer player, final Move[] got) {
		Thread game = new Thread() {
			public void run() {
				got[0] = player.getMove(null);
			}
		};
		game.start();
		return game;
	}

	@Test(timeout = 10000)
	public void aWaitingGetMoveReceivesTheMoveHandedToMakeMove() throws Exception {
		AsynchronousPlayer player = new AsynchronousPlayer("Ann", 1);
		Move[] got = new Move[1];
		Thread game = ask(player, got);
		// Making the move only once the game thread is blocked tests the path where getMove is
		// already waiting; the timeout ends the test if it never wakes.
		while (game.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		player.makeMove(new C4Move(player, 3));
		game.join();
		assertEquals(3, got[0].toInt());
		assertSame(player, got[0].maker());
		assertEquals("C4Move by:1 in column:3", got[0].toString());
	}

	@Test(timeout = 10000)
	public void aMoveMadeBeforeGetMoveAsksIsNotLost() throws Exception {
		AsynchronousPlayer player = new AsynchronousPlayer("Bob", 2);
		player.makeMove(new C4Move(player, 5));
		Move[] got = new Move[1];
		ask(player, got).join();
		assertEquals(5, got[0].toInt());
	}
}
