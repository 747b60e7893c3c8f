/*
 * Runs Bubbles inside AppletShell with user.dir set to its art folder, then stops the applet so
 * each test moves the bubbles by calling scroll itself. It checks the parameters (background,
 * bubble count, scroll steps) and their defaults, colour parsing, the wrap of a bubble leaving the
 * top, and the About box a press opens. The static dispose, about and click helpers are also used
 * by the FishTank and FishTest tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

/**
 * Bubbles in a real AppletShell, started from its art folder.
 */
public class BubblesTest {

	String dir = System.getProperty("user.dir");
	Bubbles b = new Bubbles();
	AppletShell shell;

	void open(String... params) {
		System.setProperty("user.dir", new File(dir, "www/Bubbles").getPath());
		shell = new AppletShell("Bubbles", 300, 300, false, false, b, params);
		b.stop();
	}

	@After
	public void close() {
		dispose(shell);
		// user.dir is set back last, so the next test class resolves files from the project
		// folder.
		System.setProperty("user.dir", dir);
	}

	/** Closes the shell and every About box. */
	static void dispose(AppletShell shell) {
		// About boxes are closed too, since about() scans every frame and would find one left open
		// by an earlier test.
		for (Frame f : Frame.getFrames())
			if (f instanceof AboutDialog)
				f.dispose();
		shell.dispose();
	}

	/** The About box the applet has shown, once it is up and its Close button has the focus, as on a click in the box. */
	static AboutDialog about() throws Exception {
		AboutDialog shown = null;
		// Polls every 100 ms for up to about ten seconds; if no box shows, shown stays null and
		// the next line fails with a NullPointerException.
		for (int i = 0; i < 100 && shown == null; i++, Thread.sleep(100))
			for (Frame f : Frame.getFrames())
				if (f instanceof AboutDialog && f.isShowing())
					shown = (AboutDialog) f;
		// The Close button is taken as the first child of the box's first component.
		Button close = (Button) ((Container) shown.getComponent(0)).getComponent(0);
		close.requestFocus();
		for (int i = 0; i < 100 && !close.isFocusOwner(); i++)
			Thread.sleep(100);
		// An empty task run through invokeAndWait returns only after every event queued before it,
		// such as the focus change, has been handled.
		java.awt.EventQueue.invokeAndWait(() -> {
		});
		return shown;
	}

	static void click(java.awt.Component c, int id, int x, int y) {
		// dispatchEvent delivers the event at once to c, with one click and no modifiers.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	@Test
	public void bubblesRiseAndDriftWithTheParameters() throws Exception {
		open("bgcolor", "#000040", "maxbubbles", "7", "hscroll", "3", "vscroll", "5");
		assertEquals(new Color(0, 0, 0x40), b.getBackground());
		assertEquals(7, b.bubbleObjects.length);
		MediaTracker t = new MediaTracker(b);
		for (int i = 1; i < 4; i++)
			t.addImage(b.bubbles[i], 0);
		t.waitForAll();
		Bubble u = b.bubbleObjects[6];
		int y0 = u.y;
		for (int i = 0; i < 10; i++) {
			int x = u.x, y = u.y;
			b.scroll(b.hscroll, b.vscroll);
			// With hscroll 3 and vscroll 5 each step must lift the bubble by 0 to 4 pixels and
			// shift it sideways by less than 3, so the parameters bound each step rather than fix
			// it.
			assertTrue(u.y <= y && u.y > y - 5 && Math.abs(u.x - x) < 3);
		}
		assertTrue(u.y < y0);
		// a bubble still partly in sight goes on; one wholly above the top comes back below
		u.y = -12;
		b.scroll(b.hscroll, b.vscroll);
		assertTrue(u.y < 0);
		u.y = -17;
		b.scroll(b.hscroll, b.vscroll);
		assertTrue(u.y >= b.dimension.height);
	}

	@Test
	public void withNoParametersTheDefaultsHold() {
		open();
		assertEquals(Color.black, b.getBackground());
		assertEquals(15, b.bubbleObjects.length);
		assertEquals(3, b.hscroll);
		assertEquals(5, b.vscroll);
	}

	@Test
	public void onlyHashRrggbbGivesAColour() {
		open();
		// Hex digits are read in either case: 1a is 26, 0F is 15, 00 is 0; a non-hex digit or a
		// missing # gives black rather than an error.
		assertEquals(new Color(26, 15, 0), b.getRGBColor("#1a0F00"));
		assertEquals(Color.black, b.getRGBColor("#1a0G00"));
		assertEquals(Color.black, b.getRGBColor("1a0F00"));
	}

	@Test
	public void aClickShowsTheAboutBoxWhichCloseHidesAndALinkHidesAndShows() throws Exception {
		open();
		click(b, MouseEvent.MOUSE_PRESSED, 100, 100);
		AboutDialog d = about();
		assertTrue(d.isVisible());
		Button close = (Button) ((Container) d.getComponent(0)).getComponent(0);
		// An ActionEvent on Close is what a press of the button delivers; the box must then hide.
		close.dispatchEvent(new ActionEvent(close, ActionEvent.ACTION_PERFORMED, "Close"));
		assertFalse(d.isVisible());
		click(b, MouseEvent.MOUSE_PRESSED, 100, 100);
		assertTrue(about().isVisible());
		// The shell is expected to report the link by printing a Show Document line, so System.out
		// is swapped for a buffer and finally restores it even if the click throws.
		PrintStream out = System.out;
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		System.setOut(new PrintStream(s, true));
		try {
			// A release at (60, 145) inside the box is taken as a click on its link; the box must
			// hide and print the target.
			click(d, MouseEvent.MOUSE_RELEASED, 60, 145);
		} finally {
			System.setOut(out);
		}
		assertFalse(d.isVisible());
		assertEquals("Show Document: http://www.acme-widgets.example", s.toString().trim());
	}
}
