/*
 * Drives a lifeapplet in a 400 by 400 AppletShell: buttons reach the applet's handleEvent as
 * action events, and clicks go to its worldview on the event thread. Cells are checked as offsets
 * from cell.center(), so a click at pixel (55,50) under the starting zoom of 10 is cell (5,5). The
 * last test uses world alone, where the copy constructor builds the next generation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.EventQueue;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LifeappletTest {

	lifeapplet life;

	AppletShell shell;

	worldview view;

	@Before
	public void open() {
		life = new lifeapplet();
		shell = new AppletShell("lifeapplet", 400, 400, false, false, life, new String[0]);
		view = life.aview;
	}

	@After
	public void close() throws Exception {
		// Stopping before dispose ends any run thread that Start began.
		press(life.stop);
		shell.dispose();
	}

	void press(Button b) throws Exception {
		EventQueue.invokeAndWait(() -> life.handleEvent(new Event(b, Event.ACTION_EVENT, b.getLabel())));
	}

	void click(int x, int y, int modifiers) throws Exception {
		EventQueue.invokeAndWait(() -> view.handleEvent(new Event(view, 0, Event.MOUSE_DOWN, x, y, 0, modifiers)));
	}

	boolean alive(int dx, int dy) {
		return view.theworld.exists(cell.center() + dx, cell.center() + dy);
	}

	@Test
	public void clickTogglesACellModifierClickRecentresAndCenterReturns() throws Exception {
		click(55, 50, 0);
		assertTrue(alive(5, 5));
		assertEquals(1, view.theworld.cells);
		click(55, 50, 0);
		assertEquals(0, view.theworld.cells);
		// A shifted click moves the view origin instead of toggling the cell.
		click(55, 50, Event.SHIFT_MASK);
		assertEquals(0, view.theworld.cells);
		assertEquals("the clicked cell sits mid-view", 150, (cell.center() + 5 - view.x0) * view.zoom);
		assertEquals(150, (cell.center() + 5 - view.y0) * view.zoom);
		press(life.center);
		assertEquals(cell.center(), view.x0);
		assertEquals(cell.center(), view.y0);
	}

	@Test
	public void stepStartAndStopEvolveABlinker() throws Exception {
		for (int x = 45; x < 75; x += 10)
			click(x, 50, 0);
		press(life.next);
		assertEquals(1, view.theworld.time);
		assertEquals(3, view.theworld.cells);
		assertTrue(alive(5, 4) && alive(5, 5) && alive(5, 6));
		assertFalse(alive(4, 5));
		press(life.start);
		// Polls for up to 10 seconds for the run thread to reach generation 4.
		for (int i = 0; i < 200 && view.theworld.time < 4; i++)
			Thread.sleep(50);
		assertTrue(view.theworld.time >= 4);
		press(life.stop);
		life.T.join(10000);
		assertFalse(life.T.isAlive());
		assertFalse(life.running);
		// A blinker repeats every two generations, so three cells remain whichever generation
		// stopped it.
		assertEquals(3, view.theworld.cells);
	}

	@Test
	public void zoomChangesTheCellSizeWithinTwoToTwenty() throws Exception {
		// Each press changes the zoom by one, so two presses give 12.
		press(life.zoomin);
		press(life.zoomin);
		click(55, 50, 0);
		assertTrue("55/12 and 50/12 give cell 4,4", alive(4, 4));
		for (int i = 0; i < 20; i++)
			press(life.zoomin);
		assertEquals(20, view.zoom);
		for (int i = 0; i < 30; i++)
			press(life.zoomout);
		assertEquals(2, view.zoom);
	}

	@Test
	public void randomSeedFillsTheOriginBlockAndClearEmpties() throws Exception {
		press(life.next);
		press(life.seed);
		world w = view.theworld;
		assertEquals(0, w.time);
		assertTrue(w.cells > 0 && w.cells <= 90);
		HashSet<Long> seen = new HashSet<Long>();
		for (int i = 0; i < w.cells; i++) {
			int dx = w.celltable[i].x - cell.center(), dy = w.celltable[i].y - cell.center();
			assertTrue(dx >= 0 && dx < 16 && dy >= 0 && dy < 16);
			assertTrue("no cell twice", seen.add(w.celltable[i].tolong()));
		}
		press(life.next);
		press(life.empty);
		assertEquals(0, view.theworld.cells);
		assertEquals(0, view.theworld.time);
	}

	@Test
	public void bornOnThreeSurvivesOnTwoOrThreeDiesOtherwise() {
		world w = new world(0);
		int[][] plus = { { 10, 10 }, { 9, 10 }, { 11, 10 }, { 10, 9 }, { 10, 11 } };
		for (int[] c : plus)
			w.add(c[0], c[1]);
		// The plus's centre has four neighbours and dies, each arm has three and survives, and
		// each corner of the 3 by 3 square touches the centre and two arms and is born, giving 8
		// cells.
		world next = new world(w);
		assertEquals(1, next.time);
		assertEquals(8, next.cells);
		assertFalse("four neighbours kill", next.exists(10, 10));
		for (int x = 9; x <= 11; x++)
			for (int y = 9; y <= 11; y++)
				assertEquals(x != 10 || y != 10, next.exists(x, y));
	}
}
