/*
 * Asteroid actor that starts just off the top or left screen edge with a random jagged outline,
 * then drifts and spins. Explode splits it into two smaller asteroids and sometimes drops a
 * powerup. OnHit handles contact with ships, alien ships and lasers, and credits points to a
 * laser's owner. init must run after MakePolyShape, because the score it sets depends on AstSize
 * and speed.
 */
import java.awt.Color;
import java.awt.Polygon;

// //////////////////////////////////////////////////////////
class stAsteroid extends GameActor
{
	double AstSize;
	int AstPoints;
	double angleSpeed;
	int PrizeType;

	stAsteroid()
	{
		px = Math.random() * (screenRect.width - 16) + 8;
		py = Math.random() * (screenRect.height - 16) + 8;

		// start at the screen edge
		if (Math.random() > 0.5)
			py = -50;
		else
			px = -50;

		cx = px;
		cy = py;

		// level is an integer, so level / 3 truncates: level 7 adds 2. The total speed is capped
		// at 7.
		speed = Math.random() * 3.0 + thisApp.level / 3;
		if (speed > 7)
			speed = 7;

		MakePolyShape(0.25, Math.random() * 16 + 12);
		init();
	}

	// constructor of SPlitter
	stAsteroid(double x, double y, double jags, double sz, double spd)
	{
		px = x;
		cx = px;
		py = y;
		cy = py;
		// A negative spd leaves speed unchanged.
		if (spd >= 0)
			speed = spd;

		if (sz < 6)
			AstSize = 6;
		else
			AstSize = sz;

		MakePolyShape(jags, AstSize);
		init();
	}

	boolean CanCollide(GameActor A)
	{
		if (A instanceof stAsteroid)
			return false;
		if (A instanceof stPowerup)
			return false;
		return true;
	}
	
	void Death()
	{
		// count hit targets
		thisApp.TargetsHit++;
		super.Death();
	}

	void Explode()
	{
		// split into smaller pieces
		Split();
		super.Explode();
		SFX[sfxExplode].play();

		// generate Powerup? Maybe.
		double splitrate = 0.18 - (thisApp.level * 0.015);
		if (splitrate < 0.04)
			splitrate = 0.04;
		
		
		if (Math.random() < splitrate)
		{
			int PwrTp = stPowerup.RandType();
			AddObject(new stPowerup(this, PwrTp, 125));
		}

	} // Asteroid

	void MakePolyShape()
	{
		poly = new Polygon();
		poly.addPoint(-7, 15);
		poly.addPoint(+7, 15);
		poly.addPoint(+15, 0);
		poly.addPoint(+7, -15);
		poly.addPoint(-7, -15);
		poly.addPoint(-15, 0);

		bbox = poly.getBoundingBox();
		polyO = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);
	}

	void MakePolyShape(double jags, double size)
	{
		// The vertex count grows with size: size 20 gives 14 steps, with arc = 2π/14.
		int NumPoints = (int) (size / 2 + 4);
		double radi, angi = 0, rad = size, arc = 2 * Math.PI / NumPoints;

		poly = new Polygon();
		poly.addPoint((int) rad, 0);

		// Each radius and angle step is randomly scaled by a factor between 1 - jags and 1 + jags.
		radi = rad * (1 + jags *(-1 + 2 * Math.random()));
		angi += arc * (1 + jags *(-1 + 2 * Math.random()));

		do {
			double x = radi * Math.cos(angi);
			double y = radi * Math.sin(angi);

			poly.addPoint((int) x, (int) y);
			angi += arc * (1 + jags *(-1 + 2 * Math.random()));
			radi = rad * (1 + jags *(-1 + 2 * Math.random()));
		} while (angi < 2 * Math.PI);

		// Ends on the starting point (rad, 0) so the outline is closed.
		poly.addPoint((int) rad, 0);

		bbox = poly.getBoundingBox();
		polyO = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);

		AstSize = rad;
		AstPoints = poly.npoints;
	}
	
	void Move()
	{
		angle += angleSpeed;
		super.Move();
	}

	void OnHit(GameActor A)
	{
		if (invincible)
			return;
		if (A.invincible)
			return;
		if ((A instanceof stShip) || (A instanceof stLaser)
				|| (A instanceof stAlienShip))
		{
			// Hit Asteroid by Laser: Destroy Ast. and Laser
			// Hit by Player or Alien-Ship: Destroy Ast. and damage the ship
			Explode();

			if ((A instanceof stLaser) && (A.pOwner != null))
			{
				if (A.pOwner instanceof stShip)
				{
					A.pOwner.ScoreVal += ScoreVal;
				}
				if (A.pOwner instanceof stAlienShip)
				{
					// Integer division: a ScoreVal of 35 gives the alien 3 * 5 = 15.
					A.pOwner.ScoreVal += (ScoreVal / 10 * 5);
				}
				A.Death();
			}

			// add damage from Alien and Players
			if ((A instanceof stShip) || (A instanceof stAlienShip))
				A.Damage(this);
			else
				A.shield -= AstSize;
			
			if (A.active && (A.shield < 0))
			{
				A.Explode();
			}
		}
	} // Asteroid'OnHit

	void Split()
	{
		int i;
		double ratio = -1;
		double sz, sp;
		double oldx = 0;
		double oldy = 0;

		// don't split "tiny" asteroids
		if ((int) (AstSize) < 10)
			return;

		for (i = 0; i < 2; i++)
		{
			if (ratio < 0)
			{
				ratio = Math.random() * 0.33;
				// The two piece sizes add up to about 0.99 of the parent, and the smaller piece is
				// faster. For AstSize 20, speed 2 and ratio 0.1, the pieces are size 8.6 at speed
				// 2.24 and size 11.2 at speed 1.72.
				sz = AstSize * (0.33 + ratio);
				sp = speed * (0.66 - ratio) * 2.0;
			}
			else
			{
				sz = AstSize * (0.66 - ratio);
				sp = speed * (0.33 + ratio) * 2.0;
			}
			AddObject(new stAsteroid(cx, cy, 0.25, sz, sp));
		}
	}  // Asteroid_Split

	void init()
	{
		status = 1;
		PrizeType = 0;

		movable = true;

		onscreen = true;
		active = true;
		solidFill = true;
		color = new Color((int) (Math.random() * 80), (int) (Math.random() * 80), (int) (80 + Math.random()
		        * 95));
		// Spins between -4 and +4 degrees per frame, stored in radians.
		angleSpeed = (-4 + Math.random() * 8) * Math.PI / 180;
		angle = Math.random() * 2 * Math.PI;

		// The initial travel direction is the same random angle used for the outline's rotation.
		dx = speed * Math.cos(angle);
		dy = speed * Math.sin(angle);
		// The cast applies to the whole sum before the integer /5*5: speed 1.3 and size 12 give
		// 24, then 20.
		ScoreVal = (int) (speed * 20 - AstSize + 10) / 5 * 5;    // rounded down to a multiple of 5
		if (ScoreVal < 10)
			ScoreVal = 10;
		
		RotatePoly();
	} // Asteroid:init
} // stAsteroid
