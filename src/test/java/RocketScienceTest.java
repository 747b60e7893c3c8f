/*
 * Tests the RocketScience orbital simulation by stepping frames from the test itself. open builds
 * the applet in an AppletShell, with user.dir pointing at the art folder, then stops the applet's
 * own thread and joins it, so rs.step is the only thing that advances the simulation. Tests read
 * spacecraft state, sprite positions and frame rows, and press the on-screen gadgets by calling
 * mouseDown and mouseUp at fixed coordinates. Orbital energy and eccentricity, computed from the
 * two-body formulas, check the effect of the burns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RocketScienceTest {

	/**
	 * Mir is expected to circle at this radius, and screen positions scale it by ZOOM.
	 */
	static final float R = Spacecraft.GEOSTATIONARY_RADIUS;

	RocketScience rs;

	AppletShell shell;

	@Before
	public void open() throws Exception {
		// The art folder is the code base, which AppletShell takes from user.dir.
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", new File("www/RocketScience").getAbsolutePath());
		rs = new RocketScience();
		try {
			shell = new AppletShell("RocketScience", 480, 530, false, false, rs, new String[0]);
		} finally {
			// The property is restored in finally, so a failing constructor still leaves user.dir
			// as it was for the other tests.
			System.setProperty("user.dir", dir);
		}
		// The test steps the frames itself.
		Thread thread = rs.thread;
		// The thread is captured before stop so it can still be joined, and the join waits up to
		// ten seconds for it to end.
		rs.stop();
		thread.join(10000);
	}

	@After
	public void close() {
		shell.dispose();
	}

	/** Steps frames until the condition holds; fails past the bound. */
	interface Until {
		boolean holds();
	}

	void stepUntil(Until until, int bound) {
		// The condition is checked before each step, so no step runs if it already holds. At most
		// bound steps run before the assertion fails.
		for (int i = 0; i < bound && !until.holds(); i++)
			rs.step();
		assertTrue(until.holds());
	}

	float energy(Spacecraft craft) {
		// Specific orbital energy v * v / 2 - GM / r, which is negative for a bound orbit and
		// constant while no engine fires.
		return craft.v * craft.v / 2 - Spacecraft.GM / craft.r;
	}

	double eccentricity(Spacecraft craft) {
		// h = x * vy - y * vx is the angular momentum per unit mass, and e = sqrt(1 + 2 E h * h /
		// (GM * GM)). Math.max keeps rounding error on a circular orbit from taking the root of a
		// negative number.
		double h = (double) craft.x * craft.vy - (double) craft.y * craft.vx;
		return Math.sqrt(Math.max(0, 1 + 2 * energy(craft) * h * h / ((double) Spacecraft.GM * Spacecraft.GM)));
	}

	@Test
	public void mirCirclesCounterClockwiseAtItsRadiusOnceADay() {
		for (int frame = 1; frame <= 360; frame++) {
			rs.step();
			assertEquals(1.0, rs.mir.r / R, 0.01);
			// 360 frames make one day, so frame 90 is a quarter turn. Mir starts to the right of
			// the Earth at (CX + R * ZOOM, CY), and with screen y growing downward, a
			// counter-clockwise quarter turn puts it at (CX, CY - R * ZOOM).
			if (frame == 90) { // a quarter day: above the Earth on the screen
				assertEquals(RocketScience.CX, rs.mirBob.x + rs.mirBob.offsetX, 3);
				assertEquals(RocketScience.CY - R * RocketScience.ZOOM, rs.mirBob.y + rs.mirBob.offsetY, 3);
			}
		}
		assertEquals(RocketScience.CX + R * RocketScience.ZOOM, rs.mirBob.x + rs.mirBob.offsetX, 3);
		assertEquals(RocketScience.CY, rs.mirBob.y + rs.mirBob.offsetY, 3);
	}

	@Test
	public void soyuzFlightsDockAndUndockInTurnWithAFlameAtTheBurns() {
		// A one-element array lets both lambdas record a flame seen on any frame.
		final boolean[] flame = new boolean[1];
		Until flying = () -> {
			flame[0] |= rs.flameBob.isVisible();
			return !rs.soyuz.onScreen;
		};
		// Each entry is the Mir frame row that starts one Soyuz flight. The first two flights are
		// the docking flights checked for a circular final orbit.
		int[] rows = { 1, 2, 1, 0 };
		for (int i = 0; i < rows.length; i++) {
			final int row = rows[i];
			flame[0] = false;
			// Each flight may take up to 3000 frames to begin, and any flame seen on the way is
			// counted for it.
			stepUntil(() -> {
				flame[0] |= rs.flameBob.isVisible();
				return rs.mirBob.getFrameRow() == row;
			}, 3000);
			// a docking ends soon after the capsule hides, and the port opens again
			stepUntil(flying, i < 2 ? 150 : 3000);
			// the closing burn of a docking flight leaves it on Mir's circular orbit
			if (i < 2)
				assertEquals(0, eccentricity(rs.soyuz), 0.01);
			// Once each flight ends, the capsule is hidden and Atlantis may dock again.
			assertFalse(rs.soyuzBob.isVisible());
			assertFalse(rs.mir.blockAtlantisDocking());
			assertTrue(flame[0]);
		}
	}

	@Test
	public void holdingSpeedUpOrBrakeRaisesOrLowersAtlantisOrbit() {
		// Each frame adds about v * dE/dt = v * (ATLANTIS_SPEED_THRUST * v) * DT * STEPS to the
		// energy, and the sum over ten frames is allowed a 5% error.
		float start = energy(rs.atlantis), gain = 0;
		// (22, 495) is the speed-up gadget and (122, 495) is the brake.
		rs.mouseDown(null, 22, 495);
		assertTrue(rs.speedGadget.isPressed());
		for (int i = 0; i < 10; i++) {
			// the thrust works on the speed for the whole frame
			gain += Spacecraft.ATLANTIS_SPEED_THRUST * rs.atlantis.v * RocketScience.DT * RocketScience.STEPS;
			rs.step();
		}
		rs.mouseUp(null, 22, 495);
		float raised = energy(rs.atlantis);
		assertEquals(gain, raised - start, gain * 0.05);
		for (int i = 0; i < 10; i++)
			rs.step();
		// With the engine off, energy must stay within 1% over ten frames.
		assertEquals(raised, energy(rs.atlantis), Math.abs(raised) * 0.01);
		rs.mouseDown(null, 122, 495);
		for (int i = 0; i < 20; i++)
			rs.step();
		rs.mouseUp(null, 122, 495);
		assertTrue(energy(rs.atlantis) < start);
	}

	@Test
	public void atlantisDocksOnReachingMirButNotWhileASoyuzIsOnItsFinalApproach() {
		stepUntil(() -> rs.mir.blockAtlantisDocking(), 3000);
		// Atlantis is placed on Mir's exact position and velocity, so it reaches Mir on the next
		// step unless the port is blocked.
		rs.atlantis = new Spacecraft(rs.mir.x, rs.mir.y, rs.mir.vx, rs.mir.vy, true);
		rs.step();
		assertFalse(rs.atlantis.hasDocked());
		assertEquals("Mir's port is closed: a Soyuz is docking", rs.status);
		stepUntil(() -> !rs.mir.blockAtlantisDocking(), 1000);
		rs.step();
		assertTrue(rs.atlantis.hasDocked());
		assertEquals("Atlantis has docked with Mir", rs.status);
		// docked, speed up is greyed out and a press does nothing
		assertFalse(rs.speedGadget.isEnabled());
		rs.mouseDown(null, 22, 495);
		assertFalse(rs.speedGadget.isPressed());
	}

	@Test
	public void startAgainActsOnReleaseAndPutsEverythingBack() {
		stepUntil(() -> rs.mirBob.getFrameRow() == 1, 3000);
		rs.mouseDown(null, 212, 495);
		assertTrue(rs.restartGadget.isPressed());
		// Pressing the restart gadget alone changes nothing, and the reset happens on release.
		assertEquals(1, rs.mirBob.getFrameRow());
		rs.mouseUp(null, 212, 495);
		assertFalse(rs.restartGadget.isPressed());
		assertEquals(0, rs.mirBob.getFrameRow());
		assertFalse(rs.soyuzBob.isVisible());
		assertEquals(R, rs.mir.x, 1);
		assertEquals(-RocketScience.ATLANTIS_RADIUS, rs.atlantis.y, 1);
		rs.step();
		rs.step();
		// Two frames after the restart, the autopilot is on its first maneuver and the Soyuz is
		// shown again.
		assertEquals(Autopilot.OMC_LODOCK, rs.autopilot.getManeuverClass());
		assertTrue(rs.soyuzBob.isVisible());
	}

	@Test
	public void aBobLeavesTheBackgroundAsItWasWhenItMovesOn() {
		rs.step();
		// The pixel at Mir's top-left corner is non-black while Mir is drawn there. Thirty frames
		// later Mir has moved on, and the pixel must be the black background again.
		BufferedImage off = (BufferedImage) rs.offImage;
		int x = rs.mirBob.x, y = rs.mirBob.y;
		assertNotEquals(Color.black.getRGB(), off.getRGB(x, y));
		for (int i = 0; i < 30; i++)
			rs.step();
		assertEquals(Color.black.getRGB(), off.getRGB(x, y));
	}
}
