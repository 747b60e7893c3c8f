/*
 * Checks AppletShell around a bare Applet opened at 200 by 100. It covers parameter lookup from a
 * flat name/value array, code and document base resolving to the working folder, image loading
 * through that base, showStatus writing the frame title, and the applet's size at init and after
 * it shows. Each test gets a fresh shell in open, and close disposes it, so no window outlives a
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppletShellTest {

	Applet applet;

	AppletShell shell;

	Dimension sizeAtInit;

	@Before
	public void open() {
		// The anonymous applet only records its size in init, so the size test can check what the
		// shell had set before init ran.
		applet = new Applet() {
			public void init() {
				sizeAtInit = getSize();
			}
		};
		// The array is read as name/value pairs; the trailing "odd" has no value, and the
		// parameter test expects null for it.
		shell = new AppletShell("Shell", 200, 100, false, false, applet,
				new String[] { "maxBubbles", "15", "bgcolor", "#000040", "odd" });
	}

	@After
	public void close() {
		shell.dispose();
	}

	@Test
	public void parametersAreFoundByNameWhateverTheCaseAndNullWhenAbsent() {
		assertEquals("15", applet.getParameter("MAXBUBBLES"));
		assertEquals("#000040", applet.getParameter("BgColor"));
		assertNull(applet.getParameter("hscroll"));
		assertNull(applet.getParameter("odd"));
	}

	@Test
	public void codeBaseResolvesAFileInTheWorkingFolder() throws Exception {
		URL pom = new URL(applet.getCodeBase(), "pom.xml");
		// getAbsoluteFile resolves against user.dir, so the URL built on the code base must name
		// that same path.
		assertEquals(new File("pom.xml").getAbsoluteFile(), new File(pom.toURI()));
		assertTrue(new File(new URL(applet.getDocumentBase(), "pom.xml").toURI()).exists());
	}

	@Test
	public void imagesLoadFromAWorkingFolderWhosePathHasASpace() throws Exception {
		File art = Files.createTempDirectory("shell art").toFile();
		File gif = new File(art, "Back.gif");
		Files.copy(new File("www/Poker/Back.gif").toPath(), gif.toPath());
		String dir = System.getProperty("user.dir");
		// user.dir is pointed at a temporary folder whose name has a space, and the test relies on
		// getCodeBase reading it at the call; finally puts it back and deletes the copy so later
		// tests see the project folder.
		System.setProperty("user.dir", art.getPath());
		try {
			Image image = applet.getImage(applet.getCodeBase(), "Back.gif");
			MediaTracker tracker = new MediaTracker(applet);
			tracker.addImage(image, 0);
			// waitForAll returns once the image has loaded or failed; isErrorAny tells the two
			// apart, and the width compared with ImageIO's read shows the GIF itself came through.
			tracker.waitForAll();
			assertFalse(tracker.isErrorAny());
			assertEquals(ImageIO.read(gif).getWidth(), image.getWidth(null));
		} finally {
			System.setProperty("user.dir", dir);
			gif.delete();
			art.delete();
		}
	}

	@Test
	public void showStatusSetsTheTitleAndEmptyRestoresIt() {
		applet.showStatus("Loading");
		assertEquals("Loading", shell.getTitle());
		applet.showStatus("");
		assertEquals("Shell", shell.getTitle());
	}

	@Test
	public void theAppletHasTheAskedSizeAtInitAndIsShownAfter() throws Exception {
		assertEquals(new Dimension(200, 100), sizeAtInit);
		assertTrue(applet.isShowing());
		// The shown size may settle after layout, so this polls up to 100 times at 100 ms before
		// the final check.
		for (int i = 0; i < 100 && applet.getWidth() != 200; i++)
			Thread.sleep(100);
		assertEquals(new Dimension(200, 100), applet.getSize());
	}
}
