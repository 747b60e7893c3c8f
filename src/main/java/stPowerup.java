import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// //////////////////////////////////////////////////////////
// Powerup:
// 
// 1-5 Metal Bars: Weapon
// 6 Armor: Shield
// 7 Que Bomb
// 8 Invul. Shield
// 9: Que Missile(Freeze)
// 

class stPowerup extends GameActor
{
	int countdown;	// n frames till dissappear
	int PowerupType;		// see type list above
	double angleSpeed;	// rotating speed around zero

	stPowerup()
	{
		status = 1;

		movable = true;

		onscreen = true;
		active = true;
		countdown = 50;
		PowerupType = 0;
		angleSpeed = 0;
		
		angle = Math.random() * 2 * Math.PI;
		// Spin of 4 to 12 degrees per move in a random direction, converted to radians.
		angleSpeed = 4 + Math.random() * 8;
		angleSpeed *= ((Math.random() < 0.5) ? -1 : 1) * Math.PI / 180;

		MakePolyShape();
		solidFill = true;
		color = new Color(192, 192, 0);
	}

	stPowerup(GameActor A, int pType, int cd)
	{
		this();
		cx = px = A.cx;
		cy = py = A.cy;
		angle = A.angle;
		speed = A.speed;
		// Level 3 enforces at least 1.5.
		if (speed < thisApp.level / 2.0)	// apply a minimum speed
			speed = thisApp.level / 2.0;
		dx = speed * Math.cos(angle);
		dy = speed * Math.sin(angle);

		PowerupType = pType;
		MakePolyShape();
		RotatePoly();

		// 80-120% of cd: cd 125 gives 100 to 149.
		countdown = (int) (cd * (0.8 + Math.random() * 0.4));
		if ((pType == 8) || (pType == 9))
			countdown *= 2;		// GoldenStar & SnowFlake: x2 lifetime

		// set color before entering game
		if ((pType >= 1) && (pType <= 5))	// Weapon = Yellow
			color = new Color(192, 192, 0);
		else if (pType == 6)	// Armor = Blue
			color = new Color(0, 0, 160);
		else if (pType == 7)	// Que Bomb = Green
			color = new Color(0, 160, 0);
		else if (pType == 8)	// Single Invulnerability = Magenta-ish
			color = Color.magenta;
		else if (pType == 9)	// Freeze-Time Missile = Red-ish
			color = new Color(200, 50, 50);
		else
			color = Color.lightGray;
	}

	boolean CanCollide(GameActor A)
	{
		if (A instanceof stPowerup)
			return false;
		if (A instanceof stAsteroid)
			return false;
		return true;
	}

	/**
	 * Applies this powerup's pickup effect to A. Shared effects come first, then alien-only, then
	 * player-only, then the shield and energy limits.
	 */
	void Damage(GameActor A)
	{
		if ((A instanceof stShip) || (A instanceof stAlienShip))
		{
			if ((PowerupType >= 1) && (PowerupType <= 5))
				SFX[sfxSwitch].play();
			if (PowerupType == 6)	// add Armor (+25-60 Shields)
			{
				A.shield += 25.0 + Math.random() * 35.0;
				SFX[sfxPwrup1].play();
			}
			if (PowerupType == 7)	// DeCharge Energy
				SFX[sfxPwrup1].play();
			if (PowerupType == 8)	// set Ticker
			{
				A.shield += 20.0;
				A.invincible = true;
				// Adds 200 ticks, with at least 200 left.
				A.ticker += 200;
				if (A.ticker < 200)
					A.ticker = 200;
			}
			if (PowerupType >= 8)
			{
				SFX[sfxPwrup2].play();
			}
		}

		// Alien adds to itemlist
		if (A instanceof stAlienShip)
		{
			if ((PowerupType >= 1) && (PowerupType <= 5))
			{
				A.energy++;
			}
			if (PowerupType == 7)
				A.shield += 25.0 + Math.random() * 35.0;
			((stAlienShip) A).szItemList += (char) ('0' + PowerupType);
		}
		if (A instanceof stShip)
		{
			if ((PowerupType >= 1) && (PowerupType <= 5))
			{
				((stShip) A).WeaponsStack(PowerupType + 1);
				((stShip) A).LaserPower = PowerupType + 1;
				A.shield += 5;
				A.energy += -5;
			}
			else if (PowerupType == 7) // Player-only: reduce energy
				A.energy += -(25.0 + Math.random() * 15.0);
			else if (PowerupType == 8) // Superman / Golden Star
			{
				A.energy += -20;
				SFX[sfxBuzz].loop();
			}
			else if (PowerupType == 9) // SubZero Smartbomb
			{
				A.shield += 20;
				A.energy += -20;
				if (!((stShip) A).SubZero)
					((stShip) A).CoolRate *= 2;
				((stShip) A).SubZero = true;
				
				A.ticker2 += 200;
				if (A.ticker2 < 200)
					A.ticker2 = 200;
			}
		}

		// Cap shield at 100 and clamp negative energy to zero
		if ((A instanceof stShip) || (A instanceof stAlienShip))
		{
			if (A.shield > 100.0)
			{
				// The cast truncates before multiplying: shield 130.7 gives +150 points. Energy
				// -12 gives +60.
				A.ScoreVal += (int) (A.shield - 100.0) * 5;	// Shield overflow adds points
				A.shield = 100.0;
			}
			if (A.energy < 0)
			{
				A.ScoreVal += (int) (-A.energy) * 5;	// Energy underflow adds points
				A.energy = 0;
			}
		}
	} // Powerup:Damage

	void MakePolyShape()
	{
		poly = new Polygon();
		poly.addPoint(0, +7);
		poly.addPoint(+2, +2);
		poly.addPoint(+5, 0);
		poly.addPoint(+2, -2);
		poly.addPoint(0, -7);
		poly.addPoint(-2, -2);
		poly.addPoint(-5, 0);
		poly.addPoint(-2, +2);
		poly.addPoint(0, +7);

		bbox = poly.getBoundingBox();
		polyO = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);
	} // Powerup:MakePolyShape

	void Move()
	{
		angle += angleSpeed;
		super.Move();
		if (lifetime >= countdown)
			Death();
	}

	void OnHit(GameActor A)
	{
		// Laser lets Powerup Explode, only after its first 5 frames
		if ((A instanceof stLaser) && (lifetime > 5))
		{
			Explode();
			// Only player lasers cost 25 points, floored at 0, and only they are removed here.
			if ((A.pOwner != null) && (A.pOwner instanceof stShip))
			{
				A.pOwner.ScoreVal -= 25;
				if (A.pOwner.ScoreVal < 0)
					A.pOwner.ScoreVal = 0;
				A.Death();
			}
		}

		if ((A instanceof stShip) || (A instanceof stAlienShip))
		{
			Damage(A);
			Death();
		}
	} // Powerup:OnHit


	// pick a random powerup type
	static int RandType()
	{
		int PwrTp = 0;
		// Special chance: 0.1 at level 0, 0.2 at level 2, capped at 0.4 from level 6.
		double ppup = 0.1 + ((thisApp.level) * 0.05);	// very slow growing
		if (ppup > 0.4)
			ppup = 0.4;		// maximum 40% Chance for a special Powerup
		if (Math.random() < ppup)
		{
			// At the cap, 6% of drops are type 8 or 9 and 34% are type 6 or 7.
			if (Math.random() < 0.15)
			{
				PwrTp = 8 + (int) (Math.random() * 2);
			}
			else
			{
				PwrTp = 6 + (int) (Math.random() * 2);
			}
		}
		else
		{
			// give a weapon from 1 to min(LEV,5)
			int lev = (thisApp.level < 5) ? thisApp.level : 5;
			PwrTp = 1 + (int) (Math.random() * lev);
		}
		return PwrTp;
	} // Powerup:RandType

	void paint(Graphics g)
	{
		// darken Color near end of lifetime
		double ratio = (double) (countdown - lifetime) / (double) countdown;
		// A copy is restored after drawing so the darkening does not build up across frames.
		Color oldc = new Color(color.getRGB());

		if (ratio <= 0.5)
			color = color.darker();
		// Both steps apply, so the last quarter is darkened twice.
		if (ratio <= 0.25)
			color = color.darker();
		
		if (active && status == 1)
		{
			// The ring is drawn one step darker than the body.
			g.setColor(color.darker());
			g.drawOval(bbox.x, bbox.y, bbox.width, bbox.height);
		}
		
		super.paint(g);
		color = oldc;
	} // paint

} // Powerup
