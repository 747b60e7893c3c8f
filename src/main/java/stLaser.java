/*
 * Laser shot that flies in a straight line, fades darker as it ages, and dies after countdown
 * frames. When it has an owner, it adds the owner's velocity and skips collisions with that owner.
 * Hit handling is passed to the target's OnHit.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// //////////////////////////////////////////////////////////
class stLaser extends GameActor
{
	int countdown;

	stLaser()
	{
		status = 1;
		movable = true;
		onscreen = true;
		active = true;
		MakePolyShape(3, 15);
		color = new Color(150, 128, 0);
		solidFill = true;
		countdown = 16;
	}

	stLaser(double x, double y, double a, double s, int cd)
	{
		this();
		reset(x, y, a, s, 0, 0);
		countdown = cd;
		RotatePoly();
	}

	/**
	 * Registers the shot on the owner's NumChildren and fires from the owner's centre, with a as
	 * the angle offset and s as the added speed.
	 */
	stLaser(GameActor A, double a, double s, int cd)
	{
		this();
		pOwner = A;
		pOwner.NumChildren++;
		reset(A.cx, A.cy, A.angle, A.speed, a, s);
		countdown = cd;
		RotatePoly();
	}
	
	boolean CanCollide(GameActor A)
	{
		if (pOwner == A)
			return false;
		if (A instanceof stLaser)
			return false;

		return true;
	}

	void MakePolyShape()
	{
		MakePolyShape(3, 7);
	}

	void MakePolyShape(int sWidth, int sLength)
	{
		poly = new Polygon();
		if (sWidth == 1)
		{
			poly.addPoint(0, -sLength / 2);
			poly.addPoint(0, 0);
			poly.addPoint(0, -sLength / 2 + sLength);
			poly.addPoint(0, -sLength / 2);
		}
		else
		{
			// The default 3x15 shape uses sx = -1 and sy = -7, giving corners from (-1,-7) to
			// (1,7). It also has midpoints at y = 0 on both sides.
			int sx = -sWidth / 2, sy = -sLength / 2;
			poly.addPoint(sx, sy);
			poly.addPoint(sx + sWidth - 1, sy);
			poly.addPoint(sx + sWidth - 1, 0);
			poly.addPoint(sx + sWidth - 1, sy + sLength - 1);
			poly.addPoint(sx + 0, sy + sLength - 1);
			poly.addPoint(sx + 0, 0);
			poly.addPoint(sx + 0, sy);
		}

		bbox = poly.getBoundingBox();
		polyO = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);
	}

	void Move()
	{
		super.Move();
		// Dies on the first frame where lifetime is past countdown.
		if (lifetime > countdown)
			Death();
	}

	void OnHit(GameActor A)
	{
		if (invincible)
			return;
		// The target decides the outcome; an asteroid, for example, explodes and kills this laser.
		A.OnHit(this);
	}

	void paint(Graphics g)
	{
		if (!active)
			return;
		
		if (status <= 0)
		{
			super.paint(g);
			return;
		}

		// darken color over the lifetime
		
		Polygon P;
		// The fraction of life left: countdown 16 and lifetime 10 give 0.375, so the colour is
		// darkened once.
		double ratio = (double) (countdown - lifetime) / (double) countdown;

		if (ratio > 0.5)
			g.setColor(color);
		else if (ratio > 0.25)
			g.setColor(color.darker());
		else
			g.setColor(color.darker().darker());

		// A width-1 shape has 4 points, and points 0 and 2 are its two ends.
		if (poly.npoints == 4)
		{
			g.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[2], poly.ypoints[2]);
		}
		else
		{
			P = new Polygon();
			P.addPoint(poly.xpoints[0], poly.ypoints[0]);
			P.addPoint(poly.xpoints[1], poly.ypoints[1]);
			// Skips the side midpoints 2 and 5 and draws only the four corners.
			P.addPoint(poly.xpoints[3], poly.ypoints[3]);
			P.addPoint(poly.xpoints[4], poly.ypoints[4]);
			P.addPoint(poly.xpoints[0], poly.ypoints[0]);
	
			if (solidFill)
				g.fillPolygon(P);
			else
				g.drawPolygon(P);
		}
	} // paint

	void reset(double x, double y, double a, double s, double aa, double as)
	{
		px = x;
		cx = x;
		py = y;
		cy = y;
		angle = a + aa;
		if (pOwner != null)
		{
			// Laser inherits the owner's velocity
			dx = pOwner.dx + as * Math.cos(angle);
			dy = pOwner.dy + as * Math.sin(angle);
		}
		else
		{
			// Without an owner, velocity is s along a plus as along the offset angle.
			dx = s * Math.cos(a) + as * Math.cos(angle);
			dy = s * Math.sin(a) + as * Math.sin(angle);
		}
		speed = Math.sqrt(dx * dx + dy * dy);
	} // reset

} // stLaser
