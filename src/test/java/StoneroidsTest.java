/*
 * Drives the Stoneroids game one frame at a time: setup stops the game's own thread and calls Fit,
 * then each test sends key events and calls Tick directly, so every outcome is deterministic.
 * Actors live in the shared array app.object, which GameActor.objList refers to as well; only
 * swaps in a fresh array holding just the ship, a parked rock and the actors a test needs, and put
 * sets an actor's pose and rebuilds its outline before it is added. Helpers read back active
 * actors by class or owner to check position, shield, heat, score and the weapon list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StoneroidsTest {

	Stoneroids app;

	AppletShell shell;

	stShip ship;

	@Before
	public void open() throws Exception {
		// the game's own thread is stopped; the test drives the game's own tick
		app = new Stoneroids();
		shell = new AppletShell("Stoneroids", 500, 400, false, false, app, new String[0]);
		// The thread is taken before stop and joined for up to ten seconds, so none of its frames
		// run alongside the test's ticks.
		Thread t = app.thread;
		app.stop();
		t.join(10000);
		app.Fit();
		ship = app.ship;
	}

	@After
	public void close() {
		app.stop();
		shell.dispose();
	}

	void press(int key) {
		app.keyDown(new Event(app, Event.KEY_PRESS, null), key);
	}

	void release(int key) {
		app.keyUp(new Event(app, Event.KEY_RELEASE, null), key);
	}

	void tick(int n) {
		for (int i = 0; i < n; i++)
			app.Tick();
	}

	static <T extends GameActor> T put(T a, double x, double y, double angle) {
		a.cx = x;
		a.cy = y;
		// The previous x is set one behind cx, and angle and its previous value are both set,
		// before RotatePoly rebuilds the outline at the new pose.
		a.px = x - 1;
		a.angle = a.pAngle = angle;
		a.RotatePoly();
		return a;
	}

	static stAsteroid rock(double size) {
		return new stAsteroid(0, 0, 0.25, size, 0);
	}

	/* Only the ship (still, at 250,190, nose right), a parked rock far off and the given actors. */
	void only(GameActor... actors) {
		tick(3); // a new ship waits 3 ticks before its first shot
		// A new array of the block size drops every existing actor; objList is set to the same
		// array so GameActor's static list and the game agree.
		app.object = new GameActor[app.ArrBlockSize];
		GameActor.objList = app.object;
		app.NumObjects = 0;
		// A large countdown keeps aliens away; the alien test sets it to 1 to get one on the next
		// tick.
		app.alienTimer = 100000;
		ship.dx = ship.dy = ship.speed = 0;
		GameActor.AddObject(put(ship, 250, 190, 0));
		// The parked rock keeps the wave from counting as cleared, which would raise the level and
		// add a new wave.
		GameActor.AddObject(put(rock(8), 20, 20, 0));
		for (GameActor a : actors)
			GameActor.AddObject(a);
	}

	static stLaser shot(GameActor owner, int cd) {
		// A still laser of the given owner at the ship's own spot, so the next tick's collision
		// check meets it.
		stLaser l = new stLaser(owner, 0, 0, cd);
		l.dx = l.dy = l.speed = 0;
		return put(l, 250, 190, 0);
	}

	<T> List<T> all(Class<T> c) {
		List<T> l = new ArrayList<T>();
		// Slots can be null; isInstance is false for null, so the active field is never read on an
		// empty slot.
		for (GameActor a : app.object)
			if (c.isInstance(a) && a.active)
				l.add(c.cast(a));
		return l;
	}

	List<stLaser> lasersOf(GameActor owner) {
		List<stLaser> l = new ArrayList<stLaser>();
		for (stLaser s : all(stLaser.class))
			if (s.pOwner == owner)
				l.add(s);
		return l;
	}

	void volley() {
		// One full press: fire on the first tick, release so the next press counts as new, then
		// three more ticks.
		press(32);
		tick(1);
		release(32);
		tick(3);
	}

	@Test
	public void aGameStartsWithTheShipInTheMiddleAndRocksDriftingIn() {
		assertTrue(ship.active);
		assertEquals(1, app.level);
		assertEquals(0, ship.ScoreVal);
		java.awt.Rectangle play = GameActor.screenRect;
		// The play area is the applet's height less the HUD.
		assertEquals(app.getHeight() - Stoneroids.HUD, play.height);
		assertTrue(ship.cx >= play.width / 4 && ship.cx <= play.width * 3 / 4);
		assertTrue(ship.cy >= play.height / 4 && ship.cy <= play.height * 3 / 4);
		List<stAsteroid> rocks = all(stAsteroid.class);
		// The first wave is four rocks, each starting 50 pixels beyond the left or top edge.
		assertEquals(4, rocks.size());
		for (stAsteroid r : rocks)
			assertTrue(r.cx == -50 || r.cy == -50);
		// the ship at rest has its outline where it stands
		tick(1);
		assertTrue(ship.bbox.contains((int) ship.cx, (int) ship.cy));
		List<stAsteroid> out = new ArrayList<stAsteroid>(rocks);
		// Up to 2000 ticks for every rock to reach the play area or be destroyed; each one that
		// does leaves out.
		for (int i = 0; i < 2000 && !out.isEmpty(); i++) {
			tick(1);
			for (stAsteroid r : rocks)
				if (r.bbox.intersects(play) || r.status < 0)
					out.remove(r);
		}
		assertTrue(out.isEmpty());
	}

	@Test
	public void arrowsThrustAndTurnTheShipAndEverythingWraps() {
		only();
		// a press turns or thrusts at once, then once a tick while held
		press(Event.LEFT);
		// One turn on the press and eleven while held: twelve steps make a quarter turn, pi/24
		// each, and the nose ends pointing up.
		tick(11);
		release(Event.LEFT);
		assertEquals(-Math.PI / 2, ship.angle, 1e-9);
		// With the nose up the first outline point is more than 8 pixels above the centre.
		assertTrue(ship.poly.ypoints[0] < ship.cy - 8);
		press(Event.RIGHT);
		tick(11);
		release(Event.RIGHT);
		assertEquals(0, ship.angle, 1e-9);

		press(Event.UP);
		// Five thrust steps give dx 2.0, 0.4 each; at 2 pixels a tick, five ticks move the ship
		// 10.
		tick(4);
		release(Event.UP);
		assertEquals(2.0, ship.dx, 1e-9);
		double x = ship.cx;
		tick(5);
		assertEquals(x + 10, ship.cx, 1e-9);
		press(Event.DOWN);
		// Five reverse steps bring dx back to 0.
		tick(4);
		release(Event.DOWN);
		assertEquals(0, ship.dx, 1e-9);

		// off the right edge comes back on the left, off the top on the bottom
		ship.dx = ship.speed = 8;
		// 40 ticks at 8 a tick carry the ship 320 pixels from 250, past the right edge, so it must
		// have wrapped into the left half.
		tick(40);
		assertTrue(ship.bbox.intersects(GameActor.screenRect));
		assertTrue(ship.cx < 250);
		// A rock 5 pixels from the top moving up 3 a tick leaves over the top within two ticks and
		// comes back near the bottom.
		stAsteroid r = put(rock(12), 100, 5, 0);
		r.dy = -3;
		r.speed = 3;
		only(r);
		tick(20);
		assertTrue(r.cy > 300 && r.bbox.intersects(GameActor.screenRect));
	}

	@Test
	public void spaceFiresOneVolleyAPressAndCommaAndDotSwitchWeapons() {
		only();
		press(32);
		// Holding space for five ticks still gives one laser: firing needs a fresh press.
		tick(5);
		assertEquals(1, lasersOf(ship).size());
		release(32);
		volley();
		assertEquals(2, lasersOf(ship).size());
		// After 20 more ticks both lasers have run out.
		tick(20);
		assertEquals(0, lasersOf(ship).size());

		// a weapon powerup of type 2 gives weapon 3: forward shot plus a pair
		only(put(new stPowerup(ship, 2, 100), 250, 190, 0));
		tick(1);
		// Flying through a type 2 powerup at the ship's spot sets weapon 3, which fires three
		// lasers a volley.
		assertEquals(3, ship.LaserPower);
		volley();
		assertEquals(3, lasersOf(ship).size());
		// ',' and '.' step back and forth through the weapon list.
		press(',');
		release(',');
		assertEquals(1, ship.LaserPower);
		press('.');
		release('.');
		assertEquals(3, ship.LaserPower);
	}

	@Test
	public void firingHeatsTheShipAndOverheatingStopsItUntilItCools() {
		only();
		volley();
		// A shot adds 3.5 heat and each of the volley's four ticks cools 0.2, leaving 2.7.
		assertEquals(3.5 - 0.2 * 4, ship.energy, 1e-9);
		for (int i = 0; i < 100 && ship.status != 3; i++)
			volley();
		// Status 3 is the overheated state that repeated volleys reach.
		assertEquals(3, ship.status);
		tick(20);
		int before = lasersOf(ship).size();
		// While overheated a volley adds no laser.
		volley();
		assertEquals(before, lasersOf(ship).size());
		for (int i = 0; i < 200 && ship.status == 3; i++)
			tick(1);
		// Cooling returns the ship to status 1 with heat under 85.
		assertEquals(1, ship.status);
		assertTrue(ship.energy < 85);
		volley();
		assertEquals(1, lasersOf(ship).size());
	}

	@Test
	public void hitsCostShieldWithAGraceSpellAndBelowZeroTheGameEndsUntilEnter() {
		// alien shots: 10 shield and 20 heat a hit
		stAlienShip al = new stAlienShip();
		only(shot(al, 100));
		// One alien shot costs 10 shield, adds 20 heat, starts the grace spell and is used up.
		tick(1);
		assertEquals(90, ship.shield, 1e-9);
		assertEquals(20, ship.energy, 1e-9);
		assertTrue(ship.invincible);
		assertEquals(0, lasersOf(al).size());

		stLaser s2 = shot(al, 5);
		GameActor.AddObject(s2);
		// During grace a shot neither hurts the ship nor is used up.
		tick(1);
		assertEquals(90, ship.shield, 1e-9);
		assertTrue(s2.active);
		tick(20);
		assertFalse(ship.invincible);

		// a hit past 100 heat overheats the ship; one below 0 shield blows it up
		ship.energy = 90;
		GameActor.AddObject(shot(al, 100));
		tick(1);
		assertEquals(3, ship.status);
		ship.shield = 5;
		ship.invincible = false;
		// the second shot finds the ship exploding and does not blow it up again
		GameActor.AddObject(shot(al, 100));
		GameActor.AddObject(shot(al, 100));
		// The first shot takes shield from 5 below zero; the ship drops one powerup for each
		// weapon in its list and two more.
		tick(1);
		assertEquals(-1, ship.status);
		assertEquals(ship.WeaponList.length + 2, all(stPowerup.class).size());
		// Up to 40 ticks for the explosion to finish and the ship to go inactive.
		for (int i = 0; i < 40 && ship.active; i++)
			tick(1);
		assertFalse(ship.active);

		// With the ship gone space does nothing; Enter starts a new game with score and level
		// reset and a fresh wave of four rocks.
		press(32);
		assertFalse(app.ship.active);
		ship.ScoreVal = 70;
		app.level = 3;
		press('\n');
		assertTrue(app.ship.active);
		assertEquals(0, app.ship.ScoreVal);
		assertEquals(1, app.level);
		assertEquals(4, all(stAsteroid.class).size());
	}

	@Test
	public void aShotRockExplodesSplitsAndScores() {
		// The rock sits 50 pixels ahead of the nose, in the path of the volley.
		stAsteroid r = put(rock(20), 300, 190, 0);
		only(r);
		ship.ScoreVal = 100;
		int hits = app.TargetsHit;
		volley();
		assertEquals(-1, r.status);
		// The volley costs 5 points and the hit adds the rock's value.
		assertEquals(100 - 5 + r.ScoreVal, ship.ScoreVal);
		// The exploding rock is still active beside its pieces and the parked rock.
		assertTrue(all(stAsteroid.class).size() >= 4);
		tick(30);
		assertFalse(r.active);
		// Once the explosion has run its course the hit counter is up by one.
		assertEquals(hits + 1, app.TargetsHit);
	}

	@Test
	public void powerupsApplyWhenFlownThrough() {
		only(put(new stPowerup(ship, 6, 100), 250, 190, 0));
		ship.shield = 20;
		tick(1);
		// Type 6 raises shield from 20 into the range 45 to 80.
		assertTrue(ship.shield >= 45 && ship.shield <= 80);
		assertEquals(0, all(stPowerup.class).size());

		// a second SubZero while one is on keeps cooling doubled, not quadrupled
		only(put(new stPowerup(ship, 9, 100), 250, 190, 0));
		tick(1);
		GameActor.AddObject(put(new stPowerup(ship, 9, 100), 250, 190, 0));
		tick(1);
		assertTrue(ship.SubZero);
		// SubZero doubles CoolRate from 0.2 to 0.4; once it wears off, within 500 ticks, the rate
		// is 0.2 again.
		assertEquals(0.4, ship.CoolRate, 1e-9);
		for (int i = 0; i < 500 && ship.SubZero; i++)
			tick(1);
		assertEquals(0.2, ship.CoolRate, 1e-9);
	}

	@Test
	public void alienShipsComeAimShootCollectAndDieForPoints() {
		only();
		ship.invincible = true;
		// The ship is kept invincible so the alien's fire cannot end the test.
		ship.ticker = 100000;
		app.alienTimer = 1;
		tick(1);
		stAlienShip al = all(stAlienShip.class).get(0);
		java.awt.Rectangle play = GameActor.screenRect;
		// An alien enters 50 pixels outside one of the four edges and starts invincible.
		assertTrue(al.cx == -50 || al.cy == -50 || al.cx == play.width + 50 || al.cy == play.height + 50);
		assertTrue(al.invincible);
		List<stLaser> shots = lasersOf(al);
		// Up to 1000 ticks for it to aim and fire a first shot.
		for (int i = 0; i < 1000 && shots.isEmpty(); i++) {
			tick(1);
			shots = lasersOf(al);
		}
		assertFalse(shots.isEmpty());

		// a weapon powerup adds a gun, and it is dropped again when the alien dies
		al = new stAlienShip();
		double guns = al.energy;
		// The alien faces the ship from 50 pixels to its right while a type 1 powerup sits on it.
		only(put(al, 300, 190, Math.PI), put(new stPowerup(ship, 1, 100), 300, 190, 0));
		tick(1);
		// Energy goes up by exactly one and szItemList records the powerup type.
		assertEquals(guns + 1, al.energy, 0);
		assertEquals("1", al.szItemList);
		tick(40);

		// three player hits destroy it: 10 a hit and its value, less 5 a volley
		int worth = al.ScoreVal;
		ship.ScoreVal = 1000;
		int volleys = 0;
		// Each round waits 10 ticks, then puts the alien back 50 pixels ahead facing the ship,
		// stops it and fires; the loop ends once its status drops.
		for (int i = 0; i < 20 && al.status > 0; i++) {
			tick(10);
			put(al, 300, 190, Math.PI);
			al.dx = al.dy = 0;
			volley();
			volleys++;
		}
		assertEquals(-1, al.status);
		assertEquals(3, volleys);
		// Three volleys: 1000 + 30 + its value - 15.
		assertEquals(1000 + 3 * 10 + worth - 5 * volleys, ship.ScoreVal);
		boolean dropped = false;
		for (stPowerup p : all(stPowerup.class))
			dropped |= p.PowerupType == 1;
		assertTrue(dropped);
	}

	@Test
	public void theAlienTurnsTheShortWayRound() {
		stAlienShip al = put(new stAlienShip(), 200, 200, 3.0);
		// angleErr is zeroed so the aim is exact.
		al.angleErr = 0;
		// the target is up and to the right (-pi/4); from 3.0 the short way is on round, not back
		double d = al.TargetAim(put(rock(10), 300, 100, 0));
		// The bearing to the rock is atan2(-100, 100) = -pi/4; angle minus bearing is about 3.785,
		// more than pi, so it wraps by -2pi to about -2.498, and the alien turns with positive
		// speed.
		assertEquals(3.0 + Math.PI / 4 - 2 * Math.PI, d, 1e-9);
		assertTrue(al.angleSpeed > 0);
	}

	@Test
	public void compactingPutsEveryActiveActorAheadOfTheInactiveOnes() {
		stAsteroid a = rock(10), b = rock(10);
		only(a, b, rock(10), rock(10));
		a.Death();
		b.Death();
		// The ship, parked rock and two live rocks are active and come first; the two dead rocks
		// follow.
		assertEquals(4, GameActor.CompactList(app.object));
		assertFalse(app.object[4].active || app.object[5].active);
	}

	@Test
	public void clearingTheRocksRaisesTheLevelWithABiggerWave() {
		only();
		// The first rock found is the parked one; clearing it empties the wave.
		all(stAsteroid.class).get(0).active = false;
		tick(1);
		assertEquals(2, app.level);
		assertEquals(5, all(stAsteroid.class).size());
	}

	@Test
	public void rocksSplitInTwoSmallerPiecesAndAreWorthMoreTheFasterTheyGo() {
		stAsteroid r = new stAsteroid(100, 100, 0.25, 20, 3);
		// With 3 as its last argument a size-20 rock is worth 50; a size-28 one at 0.5 only 10.
		assertEquals(50, r.ScoreVal);
		assertEquals(10, new stAsteroid(100, 100, 0.25, 28, 0.5).ScoreVal);
		only(r);
		r.Explode();
		List<stAsteroid> rocks = all(stAsteroid.class);
		assertEquals(4, rocks.size());
		// In array order the list is the parked rock, r itself, then its two pieces.
		stAsteroid a = rocks.get(2), b = rocks.get(3);
		// The pieces share 99 per cent of the parent's size, and the smaller one moves faster.
		assertEquals(0.99 * 20, a.AstSize + b.AstSize, 1e-9);
		assertEquals(a.AstSize < b.AstSize, a.speed > b.speed);

		stAsteroid small = new stAsteroid(100, 100, 0.25, 9, 3);
		only(small);
		small.Explode();
		// A size-9 rock leaves no pieces, only itself and the parked rock.
		assertEquals(2, all(stAsteroid.class).size());
		// A rock asked for at size 2 is built at size 6.
		assertEquals(6, new stAsteroid(100, 100, 0.25, 2, 3).AstSize, 0);
	}

	@Test
	public void theWeaponStackSwitchesAndHitsDamageThenRemoveTheCurrentWeapon() {
		stAsteroid r = rock(1);
		// The first damage on a fresh ship leaves weapon 1 alone in the list.
		ship.Damage(r);
		assertEquals(1, ship.LaserPower);
		assertEquals("[1]", java.util.Arrays.toString(ship.WeaponList));
		ship.WeaponsStack(3);
		ship.WeaponsStack(4);
		ship.LaserPower = ship.WeaponsStack(3);
		// Choosing weapon 3 again moves it to the front without a duplicate.
		assertEquals("[3, 4, 1]", java.util.Arrays.toString(ship.WeaponList));
		// -101 moves the front weapon to the back and returns the new front.
		assertEquals(4, ship.LaserPower = ship.WeaponsStack(-101));
		assertEquals("[4, 1, 3]", java.util.Arrays.toString(ship.WeaponList));
		// -102 returns weapon 3, the one at the back.
		assertEquals(3, ship.LaserPower = ship.WeaponsStack(-102));
		ship.Damage(r);
		// A hit negates the current weapon; a second hit removes it and the next in the list
		// becomes current.
		assertEquals(-3, ship.LaserPower);
		assertEquals(-3, ship.WeaponList[0]);
		ship.Damage(r);
		assertEquals(4, ship.LaserPower);
		assertEquals("[4, 1]", java.util.Arrays.toString(ship.WeaponList));
		// a rock costs three times its size in shield and 20 heat a hit
		assertEquals(100 - 3 * 3 * r.AstSize, ship.shield, 1e-9);
		assertEquals(60, ship.energy, 1e-9);
	}
}
