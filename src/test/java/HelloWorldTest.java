/*
 * Opens HelloWorld in AppletShell and reads the screen back with a Robot, retrying the capture
 * every 100 ms for up to about ten seconds until red pixels appear in the middle band. It then
 * checks that more than 100 of them are pure red and that a point near the lower left is blue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * HelloWorld in a real AppletShell, read back from the screen.
 */
public class HelloWorldTest {

	HelloWorld h = new HelloWorld();
	AppletShell shell = new AppletShell("HelloWorld", 400, 100, false, false, h, new String[0]);

	@After
	public void close() {
		shell.dispose();
	}

	@Test
	public void showsRedHelloWorldOnBlue() throws Exception {
		Robot robot = new Robot();
		int red = 0;
		BufferedImage shot = null;
		for (int i = 0; i < 100 && red == 0; i++, Thread.sleep(100)) {
			shot = robot.createScreenCapture(new Rectangle(shell.getLocationOnScreen(), new Dimension(400, 100)));
			for (int x = 50; x < 350; x++)
				for (int y = 20; y < 60; y++)
					if (shot.getRGB(x, y) == Color.red.getRGB())
						red++;
		}
		assertTrue(red > 100);
		assertEquals(Color.blue.getRGB(), shot.getRGB(10, 90));
	}
}
