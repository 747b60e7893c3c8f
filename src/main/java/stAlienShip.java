/*
 * Models an enemy ship that picks targets among asteroids and stShip objects, steers toward them
 * and fires lasers. Move runs each tick: it refreshes the target, polls Defense every fourth tick
 * for a close-range shot, turns through TargetAim and fires when aligned, and counts down
 * invincibility. Damage lowers shield according to what was hit, and a negative shield leads to
 * Explode, which drops one powerup per digit in szItemList.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

class stAlienShip extends GameActor {
	int lastShot;
	int nextShot;
	double angleSpeed;
	double maxAngSpd;
	double angleErr;
	double TargetAngle;
	double delAngle;
	double thrust;
	GameActor target;
	AudioClip mySFX;
	double tAngle ;
	int TargIdx ;
	int numFails;
	
	String szItemList ;

	stAlienShip(){
		status = 1;
		shield = 100;
		lastShot = 0;
		movable = true;
		onscreen = true;
		active = true;
		ScoreVal = 50 * thisApp.level;
		thrust = .5;
		szItemList = "";
		nextShot = (int)(20+30*Math.random());
		angle = 2*Math.PI*Math.random();
		maxAngSpd = (5+Math.random())*Math.PI/180.;
		angleSpeed = maxAngSpd;
		angleErr = (10-20*Math.random())*Math.PI/180.;

		// The start position is first chosen in the middle half of the screen, then one coordinate
		// is pushed 50 pixels past a random edge; with r=0.6, px becomes -50 while py stays in the
		// middle half.
		px = cx = screenRect.width/4+Math.random() * (screenRect.width/2);
		py = cy = screenRect.height/4+Math.random() * (screenRect.height/2);
		// start just outside one of the four screen edges
		double r = Math.random();
		if (r < 0.25){
			py = cy = -50;
		}else if (r < 0.5){
			py = cy = screenRect.height+50;
		}else if (r < 0.75){
			px = cx = -50;
		}else{
			px = cx = screenRect.width+50;
		}

		MakePolyShape();
		solidFill = true;
		color = new Color((int)(70+120*Math.random()),
			(int)(70+120*Math.random()),(int)(70+120*Math.random()));
		TargIdx = -1;
		target = NewTarget();
		numFails = 0 ;
		TargetAngle = delAngle = 0;
		invincible = true;
		ticker = 40;

		energy = 1;
		// From level 2, energy is 2 with a chance of one half; from level 3, a further 10 percent
		// chance sets it to 3, overriding that.
		if(thisApp.level > 1)
			if(Math.random() > 0.5)
				energy = 2;
		if(thisApp.level > 2)
			if(Math.random() > 0.9)
				energy = 3;
	}

	boolean CanCollide(GameActor obj){
		if(obj instanceof stLaser && obj.pOwner != this)
			return true;
		if(obj instanceof stPowerup)
			return true;
		if(obj instanceof stAsteroid)
			return true;
		if(obj instanceof stAlienShip)
			return true;
		if(obj instanceof stShip)
			return true;
		return false;
	}

	void Damage(GameActor obj){
		SFX[sfxAlHit].play();
		
		invincible = true;
		if(obj instanceof stLaser){
			// A hit extends the invincible time rather than resetting it, with a floor of 7 ticks
			// for lasers and 15 for other objects.
			ticker += 7;
			if(ticker < 7) ticker = 7;
		}else{
			ticker += 15;
			if(ticker < 15) ticker = 15;
		}

		if(obj instanceof stLaser && obj.active){
			if (obj.pOwner instanceof stAlienShip){
				// From a full 100, five alien laser hits leave 100-5*20.1=-0.5 and three stShip
				// laser hits leave 100-3*33.4=-0.2, the first negative values.
				shield -= 20.1;
				obj.pOwner.ScoreVal += 5;
			}
			if (obj.pOwner instanceof stShip){
				shield -= 33.4;
				obj.pOwner.ScoreVal += 10;
			}
		}
		if (obj instanceof stAsteroid){
			shield -= 1.5*((stAsteroid)(obj)).AstSize;
		}
		if (obj instanceof stAlienShip){
			shield -= 10;
		}
		if (obj instanceof stShip){
			shield -= 15;
		}
	}

	boolean Defense(){
        GameActor obj;
        int i;
        double dx,dy;
		if (lifetime < lastShot+15) return false;
        for (i=0; i < thisApp.NumObjects; i++){
			if (objList[i].active == false ||
				objList[i] instanceof stLaser ||
				objList[i] instanceof stAlienShip  )  continue;  //laser or Alien ship
			obj = objList[i];
			dx = cx-obj.cx;
			dy = cy-obj.cy;
			if(Math.abs(dx) < 60 &&
				Math.abs(dy) < 60){
				if(obj instanceof stPowerup){
					target = obj;
					return false;
				}
				if(obj instanceof stShip)
					target = obj;
				// aim check only; keep the current steering untouched
				double oldTA, oldAS; 
				oldTA = TargetAngle;
				oldAS = angleSpeed;
				double aimAngle = TargetAim(obj);
				TargetAngle = oldTA;
				angleSpeed = oldAS;
				// An object in range that lies within PI/12 of the nose triggers a shot; a powerup
				// in range ends the scan with no shot and becomes the target.
				if(Math.abs(aimAngle) < Math.PI/12)
					return true;
			}
		}
		return false;
	}

	void Explode(){
		char[] items = szItemList.toCharArray();
		double oldSpeed = speed;
		double oldAngle = angle;
		// Each digit character gives the powerup kind items[i]-'0' and is built while angle is
		// random and speed is 40 to 80 percent of the original; both are restored before the base
		// explosion.
		for(int i = 0; i< items.length; i++){
			angle = 2*Math.PI*Math.random();
			speed = oldSpeed*(.4+.4*Math.random());
			//add goody
			AddObject(new stPowerup(this,items[i]-'0',100));
		}
		speed = oldSpeed;
		angle = oldAngle;
		super.Explode();
	}

	void MakePolyShape(){
		// The first and last points are equal, which closes the outline; indices 0, 5 and 12, at
		// (0,9), (8,2) and (-8,2), are the laser starts that Shoot uses.
		int pts[][] = 
		    { { 0,  9}, 
		      { 3,  6}, 
		      { 4,  1}, 
		      { 4, -4}, 
		      { 6, -4}, 
		      { 8,  2}, 
		      {10, -4}, 
		      { 8, -7}, 
		      { 4, -7}, 
		      {-4, -7}, 
		      {-8, -7}, 
		      {-10,-4}, 
		      {-8,  2}, 
		      {-6, -4}, 
		      {-4, -4}, 
		      {-4,  1}, 
		      {-3,  6}, 
		      { 0,  9}}; 
		poly = new Polygon();
			for (int i = 0; i < pts.length; i++)
			{
			 poly.addPoint(pts[i][0],pts[i][1]);
			}
		bbox = poly.getBoundingBox();
		polyO = new Polygon(poly.xpoints,poly.ypoints,poly.npoints);
	}

	void Move(){
		if (status > 0 && shield < 0) Explode();
		if (active == false || status <= 0) ;
		else{
			// Retargeting happens only on ticks where lifetime mod 4 is 2, and Defense runs only
			// where it is 0, so the two scans fall on different ticks.
			if(target == null && (lifetime & 3) == 2)
				target = NewTarget();
			if(target != null && target.active == false)
				target = null;
			thrust = .3-.4*Math.random();
			if((lifetime & 3)==0 && Defense()){
				Shoot();
			}
            if(target != null && target.active == true){
                delAngle = TargetAim(target);
				// An aimed shot needs the ship to be vulnerable, nextShot to be reached and the
				// error to be under PI/120, about 1.5 degrees; a powerup target is only steered
				// toward.
				if(invincible == false && lifetime >= nextShot &&
					Math.abs(delAngle) < Math.PI/120. &&
					!(target instanceof stPowerup)){
					Shoot();
				}
            }
			if (invincible){
				ticker -= 1;
				if (ticker <= 0){
					invincible = false;
					solidFill = true;
				}
			}
            if (invincible) solidFill = false;
		}
		// Thrust, turning and the base move run even when the ship is inactive or dead.
		Thrust(thrust,2.5);
		angle += angleSpeed;
		super.Move();
	}

	GameActor NewTarget(){
		GameActor ret = null;
		int index;
		// After more than five failed random picks, the first active asteroid or stShip in objList
		// is taken and the count resets.
		if (numFails > 5){
			numFails = 0;
			for(int i =0;i<thisApp.NumObjects;i++){
				if (objList[i].active && 
					(objList[i] instanceof stAsteroid ||
					 objList[i] instanceof stShip)) return objList[i];
			}
			return ret;
		}
		// A quarter of the time the first active stShip is chosen; otherwise a random slot is
		// tried, and it counts as a miss if it is empty, inactive or neither kind.
		if(Math.random() < .25){
			for(int i =0;i<thisApp.NumObjects;i++){
				if (objList[i].active && 
					objList[i] instanceof stShip) return objList[i];
			}
			return ret;
		}
		index = (int)(Math.random()*thisApp.NumObjects);
		TargIdx = index;
		ret = objList[index];
		if (ret == null ||
			ret.active == false ||(
			!(ret instanceof stAsteroid) &&
			!(ret instanceof stShip))){
			ret = null;
			numFails++;
		}else{
			numFails = 0;
		}
		return ret;
	}

	void OnHit(GameActor obj){
		if (invincible == false && obj instanceof stLaser){
			Damage(obj);
			if (obj.pOwner.active)
				target = obj.pOwner;
			// If the shooter is another alien that is targeting this one, both targets are
			// cleared.
			if(target instanceof stAlienShip &&
				((stAlienShip)target).target == this){
				((stAlienShip)target).target = null;
				target = null;
			}
			if (shield < 0){
				if (obj.pOwner instanceof stShip){
					obj.pOwner.ScoreVal += ScoreVal;
				}
				if (obj.pOwner instanceof stAlienShip){
					obj.pOwner.ScoreVal += ScoreVal/10*5;
				}
				Explode();
			}
			obj.Death();
		}
		if (obj instanceof stPowerup){
			obj.Damage(this);
			obj.Death();
		}
		if (invincible == false && obj instanceof stAsteroid){
            Damage(obj);
			obj.Explode();
		}
		if (invincible == false && obj.invincible == false && 
			(obj instanceof stAlienShip || obj instanceof stShip)){
            Damage(obj);
			obj.Damage(this);
		}
	}

	void Shoot(){
		lastShot = lifetime;
		nextShot = lifetime + (int)(20+30*Math.random());
		if (status <= 0) return;
		
		angleErr = (10-20*Math.random())*Math.PI/180.;
		double sx = cx;
		double sy = cy;
		// polygon points the lasers start from
		int a[] = {5,0,12};
		int b;
		for(int i = 0; i< a.length ;i++){
			// With energy 1 only the nose fires, with energy 2 the two side points fire, and with
			// energy 3 all three fire.
			if(i == 1 && energy != 2||
				i != 1 &&energy > 1){
				b = a[i];
				stLaser L = new stLaser(this,0,8,12);
				L.color = new Color(color.getRGB());
				L.cx = poly.xpoints[b];
				L.cy = poly.ypoints[b];
				L.MakePolyShape(3,9);
				L.RotatePoly();
				AddObject(L);
			}
		}
		cx = sx;
		cy = sy;
	}
	double TargetAim(GameActor target){
		double retval;
		double oldFwd = angle;
		TargetAngle = Math.atan2((cx-target.cx) , (target.cy-cy)) -3*Math.PI/2+angleErr;
		retval = oldFwd-TargetAngle;
		while(retval > Math.PI) retval-= 2*Math.PI;
		while(retval < -Math.PI) retval+= 2*Math.PI;
		// angleSpeed turns toward the target at maxAngSpd, 5 to 6 degrees per tick; if that would
		// overshoot, as with retval=0.05 and angleSpeed=-0.09, it becomes -retval, here -0.05.
		if(retval > 0)
			angleSpeed = -Math.abs(maxAngSpd);
		else
			angleSpeed = Math.abs(maxAngSpd);
		if((retval >= 0 && retval+angleSpeed < 0)||
			(retval < 0 && retval+angleSpeed > 0)){
			angleSpeed = -retval;
		}
		return retval;
	}
	void paint(Graphics g){
		super.paint(g);
		if (status > 0){
            if (energy == 1) g.setColor(Color.black);
            else if (energy == 2) g.setColor(Color.green.darker());
			else g.setColor(Color.orange.darker());
            g.fillOval((int)(cx-2),(int)(cy-2),4,4);
		}
	}
}
