import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * FishTank in a real AppletShell, started from its art folder.
 */
public class FishTankTest {

	String dir = System.getProperty("user.dir");
	FishTank t = new FishTank();
	AppletShell shell;

	@Before
	public void open() {
		System.setProperty("user.dir", new File(dir, "www/FishTank").getPath());
		shell = new AppletShell("FishTank", 400, 300, false, false, t, new String[0]);
		t.stop();
	}

	@After
	public void close() {
		BubblesTest.dispose(shell);
		System.setProperty("user.dir", dir);
	}

	@Test
	public void fishSwimRightAndComeBackFromTheLeftOncePastTheEdge() {
		Fish f = t.f[0];
		int x = f.x, n = 0;
		for (; f.x >= x && n < 10000; n++) {
			x = f.x;
			t.scroll(t.hscroll, t.vscroll);
		}
		// it came back only from its last step, which took it past the right edge
		assertTrue(n > 1 && x > t.d.width - t.vscroll);
		assertTrue(f.x <= 0 && f.y >= 0 && f.y < t.d.height && f.type < t.nfish);
	}

	@Test
	public void aClickShowsTheAboutBox() throws Exception {
		BubblesTest.click(t, MouseEvent.MOUSE_PRESSED, 100, 100);
		assertTrue(BubblesTest.about().isVisible());
	}
}
