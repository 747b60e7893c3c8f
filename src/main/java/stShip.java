/*
 * Player-controlled ship actor. Keyboard events set per-key counters in keys, and those counters
 * drive thrust, rotation, firing and weapon-stack rotation. Move runs each tick: it cools energy,
 * counts down the invincibility and SubZero timers, and explodes the ship once shield drops below
 * zero. Collisions arrive through OnHit, which routes them to Damage for shield loss, energy gain
 * and weapon downgrade. Energy acts as heat: shots and hits raise it, and passing 100 sets status
 * 3, which blocks firing until Move cools it below 85.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

//**************************************************************************************
//**************************************************************************************
class stShip extends GameActor
{
//**************************************************************************************
int LaserPower;
/**
 * Holds the lifetime value of the last shot; keyDown refuses another shot until lifetime has
 * advanced by at least 3.
 */
int lastShot;
/**
 * Subtracted from energy on every Move call; Move halves it when SubZero expires.
 */
double CoolRate;// Rate of cooling down
/**
 * Index 0 is the active weapon. A negative entry marks that weapon as damaged, so lookups compare
 * absolute values.
 */
int WeaponList[];// Keeps the whole stack in memory
boolean SubZero;// Faster cooling while active
//**************************************************************************************
stShip()
{
  status=1;
  shield=100.0;
  LaserPower=1;
  lastShot=0;
  CoolRate=0.2;
  movable=true;
  onscreen=true;
  active=true;
  SubZero=false;
  // Start position is random within the middle half of the screen, e.g. a width of 400 gives x
  // between 100 and 300.
  cx=px=Math.random()*(screenRect.width/2)+screenRect.width/4;
  cy=px=Math.random()*(screenRect.height/2)+screenRect.height/4;
  MakePolyShape();
  color=new Color(0,128,0);
  solidFill=true;

  WeaponList=new int[1];// Make one for the beginning
  WeaponList[0]=1;// Standard weapon

  // The order matters: keyDown reads keys[0..6] by position as up, down, left, right, fire, stack
  // forward and stack backward.
  KeyList=new int[7];
  KeyList[0]=Event.UP;
  KeyList[1]=Event.DOWN;
  KeyList[2]=Event.LEFT;
  KeyList[3]=Event.RIGHT;
  KeyList[4]=32;
  KeyList[5]=','; // Rotate weapon stack forward
  KeyList[6]='.';// Rotate weapon stack backward

  // One counter per KeyList entry: 0 means released, 1 means just pressed, and higher means held
  // across repeat calls.
  keys= new int[KeyList.length];
}
//**************************************************************************************
boolean CanCollide(GameActor obj)
{
    // Exception:   Own lasers
    if (obj instanceof stLaser)
    {
      // Lasers fired by any stShip pass through, not only those fired by this one.
      if(obj.pOwner instanceof stShip)
        return false;
    }
    if (obj instanceof stShip)
    {
        return false;// We dun wanna bump
    }

    return true;
}
//**************************************************************************************
void Damage(GameActor obj)
{
  if(obj instanceof stAsteroid)
  {
		energy=energy + 20.00;
    // For example, AstSize 3 costs 9 shield.
    shield=shield-(((stAsteroid)obj).AstSize)*3.00;// Bigger asteroids hurt more
  }
  if(obj instanceof stLaser)
  {
     if(obj.pOwner instanceof stShip)
 		   shield=shield-15.00;// Player laser hurts more
     if(obj.pOwner instanceof stAlienShip)
 		   shield=shield-10.00;

    energy=energy + 20.00;// Add to energy
  }
  if(obj instanceof stAlienShip)
  {
    energy=energy+20.0;
    shield=shield-15.0;// Rammed by an alien
  }

  // Every damaging hit adds 20 ticks of invincibility on top of any remaining time, with at least
  // 20 guaranteed.
  if(obj instanceof stAsteroid||obj instanceof stLaser||obj instanceof stAlienShip)
  {
    invincible=true;
    ticker=ticker+20;
    if(ticker<20)
      ticker=20;
    // Weapon 1 is never degraded. A healthy weapon is first negated to mark it damaged; a second
    // hit while it is negative pops it, so the next stacked weapon becomes active.
    if(LaserPower!=1)
      if (LaserPower>0)
       LaserPower=WeaponList[0]*=(-1);// Mark current weapon as damaged
      else
       LaserPower=WeaponsStack(0);//  Remove top

    // Overflowing energy is clamped to 100 and starts the overheat state with a looping siren.
    if(energy>100.00)
    {
      energy=100.00;
      status=3;
      SFX[sfxSiren].loop();
    }
    SFX[sfxPlrHit].play();
    SFX[sfxBuzz].loop();// Looping buzz sample
  }
}
//**************************************************************************************
void Explode()
{
    // Speed and angle are changed for each powerup and restored after both loops, so the ship's
    // motion is intact when super.Explode runs.
    double oldSpeed,oldAngle;
    oldSpeed=speed;
    oldAngle=angle;
    // One powerup per stacked weapon code, with negative damaged codes passed as stored.
    for (int i0=0;i0<WeaponList.length;i0++)
    {
        angle=Math.random()*2*Math.PI;// In random  angle
        speed=oldSpeed*(0.4+Math.random()*0.40);
        AddObject(new stPowerup(this,WeaponList[i0],150));
    }
    // Adds powerups with codes 6 and 7.
    for (int i0=0;i0<2;i0++)// Two extra powerups
    {
        angle=Math.random()*2*Math.PI;// In random  angle
        speed=oldSpeed*(0.4+Math.random()*0.40);
        AddObject(new stPowerup(this,i0+6,150));
    }
    speed=oldSpeed;
    angle=oldAngle;
    SFX[sfxBuzz].stop();
    SFX[sfxSiren].stop();

  super.Explode();
}
//**************************************************************************************
void MakePolyShape()
{
    // Arrowhead outline with the nose at y=10; the last point repeats the first to close it.
    poly=new Polygon();
   poly.addPoint(0,10);
   poly.addPoint(7,-10);
   poly.addPoint(0,-7);
   poly.addPoint(-7,-10);
   poly.addPoint(0,10);

   bbox=poly.getBoundingBox();    // Bounding rectangle

   // polyO is a second Polygon built from the same points.
   polyO=new Polygon(poly.xpoints,poly.ypoints,poly.npoints);
}
//**************************************************************************************
void Move()
{
	super.Move();// Do standard movement
  // For example, at CoolRate 0.2, energy 50 takes 250 ticks to reach 0.
  energy=energy-CoolRate;//Simple cooling rules
  if(energy<0)
    energy=0;
  if(status>=1&&shield<0)
  {
    SFX[sfxPlrHit].play();
    Explode();
  }
  // Overheat clears only below 85, not as soon as energy drops under 100.
  if(status==3&&energy<85.0)
  {
    color=new Color(0,128,0);
    status=1;
    SFX[sfxSiren].stop();  //Shut up the siren
  }
  if (invincible==true)
  {
    ticker--;
    // On expiry, the solid green look is restored and the hit buzz stops.
    if(ticker<=0)
    {
      invincible=false;
      color=new Color(0,128,0);
      solidFill=true;
      SFX[sfxBuzz].stop();
    }
  }
  if(invincible) // Display only a skeleton
  {
    solidFill=false;
  }
  if(SubZero==true)
  {
    // ticker2 times SubZero; when it runs out, cooling slows back by halving CoolRate.
    ticker2--;
    if(ticker2<=0)
    {
      SubZero=false;
      CoolRate=CoolRate/2.0;
      color=new Color(0,128,0);
 			SFX[sfxBuzz].stop();
    }
  }
}
//**************************************************************************************
void OnHit(GameActor obj)
{// Hit something
  // Asteroid contacts are ignored while invincible; otherwise the asteroid is destroyed unless it
  // is itself invincible.
  if(!invincible&&obj instanceof stAsteroid)
  {
    Damage(obj);
    if(shield<0)
      Explode();// But yes, he's all soft inside
		if(!obj.invincible)
	    obj.Explode();   // Ram and destroy
  }
  // Lasers owned by this ship are skipped.
  if(!invincible&&obj instanceof stLaser&&obj.pOwner!=this)// Can't hurt himself
  {
    Damage(obj);
    if(shield<0)
      Explode();
		if(!obj.invincible)
	    obj.Death();
  }
  // Both ships take Damage only when neither is invincible.
  if(obj instanceof stAlienShip)
  {
		if(!invincible)
		{
	    if(!obj.invincible)
  	  {
    	  Damage(obj);            // Dual ramming
        obj.Damage(this);
	    }
  	}
  }
  // Powerups are collected even while invincible; the powerup's Damage receives this ship.
  if(obj instanceof stPowerup)
  {
    obj.Damage(this);
    obj.Death();// Die
  }
}
//**************************************************************************************
int WeaponsStack(int code)// >0-> Collect Code, 0->remove current
{                 // -101 first to last, -102 last to first

    int result=0;
    if(code>0)
    {
        // Matches by absolute value so a damaged copy counts; if several match, the last one wins.
        int found=-1;
        for(int h3=0;h3<WeaponList.length;h3++)
            if(Math.abs(WeaponList[h3])==code)
                found=h3;

        // A new code is pushed on the front, e.g. [1] collecting 4 becomes [4,1].
        if(found==-1)
        {
            int tl[]=new int[WeaponList.length+1];
            for(int h2=0;h2<WeaponList.length;h2++)
                tl[h2+1]=WeaponList[h2];
            tl[0]=code;
            result=code;
            WeaponList=tl;
        }
        else
        {
            // A known code is swapped to the front as a positive value, which repairs a damaged
            // copy, e.g. [1,-3,5] collecting 3 becomes [3,1,5].
            WeaponList[found]=WeaponList[0];
            WeaponList[0]=code;
            return code;

        }
    }
    else
    {
        if(code==0)//Remove the standard one
        {
            // A single-entry stack is reset to weapon 1 rather than emptied.
            if(WeaponList.length==1)
            {
                WeaponList[0]=1;// Standard weapon for ever
                return 1;
            }
            // Drops index 0, e.g. [-4,1] becomes [1] and returns 1.
            int Remlist[]=new int[WeaponList.length-1];
            for(int h2=1;h2<WeaponList.length;h2++)
                Remlist[h2-1]=WeaponList[h2];
            WeaponList=Remlist;// Copy over
            return WeaponList[0];
        }
        else
        {
         // Rotates left: [a,b,c] becomes [b,c,a].
         if(code==-101)
          {
           int sw1=WeaponList[0];// Save
           for(int h2=0;h2<WeaponList.length-1;h2++)
            WeaponList[h2]=WeaponList[h2+1];
           WeaponList[WeaponList.length-1]=sw1;// Swap first to last
           return WeaponList[0];
          }

          // Rotates right: [a,b,c] becomes [c,a,b].
          if(code==-102)
          {
            int sw1=WeaponList[WeaponList.length-1];// Save
            for(int h2=WeaponList.length-1;h2>0;h2--)
            WeaponList[h2]=WeaponList[h2-1];
            WeaponList[0]=sw1;// Swap last to first
            return sw1;
          }
        }
     }
    // Other negative codes leave the stack unchanged and return 0.
    return result;
}
//**************************************************************************************
boolean keyDown(Event event,int key)
{
    int kc;
    // The loop stops at the first matching entry that is not already held. A key of 0 instead
    // bumps every held counter, as a repeat tick.
    for(kc=0;kc<KeyList.length;kc++)
        if(key==KeyList[kc]&&keys[kc]==0)
            break;
        else
            if(key==0&&keys[kc]>0)
                keys[kc]++;

    // Unknown keys and keys already held are ignored here.
    if(key>0&&kc>=KeyList.length)
                return true;
    if(key>0)
        keys[kc]++;


    // The actions read the counters after the update, so key-0 calls repeat thrust and rotation
    // for held keys.
    if(keys[0]>0)
    {                  // Thrust
        Thrust(0.4,8.0);

    }
    if(keys[1]>0)
    {
        Thrust(-0.4,8.0);
    }
    if(keys[2]>0)
    {
        pAngle=angle;
        angle=angle-0.1308996938995747;
    }
    if(keys[3]>0)
    {
        pAngle=angle;
        angle=angle+0.1308996938995747;
    }
    // Fires only on the first press (counter exactly 1) and only in normal status 1.
    if(keys[4]>0&&status!=3&&keys[4]==1&&status==1)
    {
        // Enforces the shot cooldown and a cap of 20 live children.
        if(lifetime-lastShot<3)
            return true;
        if(NumChildren>=20)
            return true;
        lastShot=lifetime;

        if(energy>=85.0)
        {
            // Above 85 a shot may overheat instead: energy 91 gives (91-85)/15 = 0.4 probability,
            // and that shot is lost.
            double ep=(energy-85.0)/15.0;
            if(Math.random()<ep)
            {
                energy=100.0;
                status=3;
                SFX[sfxSiren].loop();
                return true;
            }
        }
        // The pattern depends on the magnitude only: 1 fires forward, 2 fires a spread pair, 3
        // fires forward plus the pair, 4 adds a rear shot, 5 fires forward, rear and sides, and 6
        // or more fires all of them.
        int LS=Math.abs(LaserPower);

        if(LS==1||LS>2)
            this.AddObject(new stLaser(this, 0,10,15));
        if((LS>1&&LS<5)||LS>5)
        {
            AddObject(new stLaser(this,0.10471975511965977,10,15));
            AddObject(new stLaser(this,-0.10471975511965977,10,15));
        }
        if(LS>3)// Behind me
            AddObject(new stLaser(this,Math.PI,10,10));

        if(LS>4)// Sides
        {
            AddObject(new stLaser(this,Math.PI/2,10,10));
            AddObject(new stLaser(this,-Math.PI/2,10,10));
        }

        SFX[sfxShot].play();

        if(!SubZero)
        {
            // LS/2 is integer division: LS 5 adds 3.5+2 = 5.5. Shots during SubZero cost neither
            // energy nor score.
            energy=energy+3.5+LS/2;
            ScoreVal=ScoreVal-5;// Standard decrease
        }
        if(ScoreVal<0)
            ScoreVal=0;
        if(energy>100)
            energy=100;
    }
    // Tested against 1 so each press rotates the stack only one step.
    if(keys[5]==1)
    {
        if(WeaponList.length>1)
            LaserPower=WeaponsStack(-101);
        if(WeaponList.length>1)
 	           SFX[sfxSwitch].play();
    }
    if(keys[6]==1)
    {
        if(WeaponList.length>1)
            LaserPower=WeaponsStack(-102);
        if(WeaponList.length>1)
 	           SFX[sfxSwitch].play();
    }

    return true;
}
//**************************************************************************************
boolean keyUp(Event event,int key)
{
  int kc;
  // Releasing clears the first matching entry, whatever its count.
  for(kc=0;kc<KeyList.length;kc++)
    if(key==KeyList[kc])
      break;
  if(kc>=KeyList.length)
    return true;// Not of interest
  keys[kc]=0;
  return true;
}
//**************************************************************************************
void paint(Graphics g)
{
  if(SubZero&&status!=3)
  {
		solidFill=true;
    // The SubZero tint cycles with ticker2; e.g. ticker2 10 gives 60, so the colour is
    // (140,0,110).
    color=new Color(200-((6*ticker2)%140),0,50+((6*ticker2)%140));
    if(invincible)
      super.paint(g);
  }

  // Draws a solid red fill first, then the invincible outline below draws over it.
  if(invincible&&status==3)// Invincibility has precedence
  {
    solidFill=true;
    color=Color.red.darker();
    super.paint(g);
    solidFill=false;
  }
  if(status==3)
    color=Color.red.darker();

  if(invincible)
  {
    solidFill=false;
    // The green channel cycles with ticker, making the outline flicker.
    color=new Color (160,60+((6*ticker)%180),60);
  }
  super.paint(g);
}
//**************************************************************************************
}
//**************************************************************************************
//**************************************************************************************
