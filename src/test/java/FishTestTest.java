import static org.junit.Assert.assertEquals;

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
	public void showsOneAboutBox() throws Exception {
		BubblesTest.about();
		int n = 0;
		for (Frame f : Frame.getFrames())
			if (f instanceof AboutDialog && f.isVisible())
				n++;
		assertEquals(1, n);
	}
}
