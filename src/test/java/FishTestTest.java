import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

/**
 * FishTest in a real AppletShell.
 */
public class FishTestTest {

	AppletShell shell = new AppletShell("FishTest", 200, 150, false, false, new FishTest(), new String[0]);

	@After
	public void close() {
		BubblesTest.dispose(shell);
	}

	@Test
	public void showsTheAboutBoxWhichStays() throws Exception {
		BubblesTest.about();
		// one box a paint, and none of them hidden again
		int made = 0, shown = 0;
		for (Frame f : Frame.getFrames())
			if (f instanceof AboutDialog && f.isDisplayable()) {
				made++;
				shown += f.isVisible() ? 1 : 0;
			}
		assertTrue(shown > 0);
		assertEquals(made, shown);
	}
}
