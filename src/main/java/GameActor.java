import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Base for all game objects. The static fields are shared by every actor.
 */
class GameActor {
  //game globals
  static Rectangle screenRect;
  static boolean screenWrap;
  static Stoneroids thisApp;
  static GameActor[] objList;

  //object data
  GameActor pOwner;     //holds the parent's pointer
  Polygon polyO, poly;  //shape of object and current shape of object on screen
  Rectangle bbox;
  Color color;

  double cx, cy;        //current object location
  double px, py;        //previous object location (for inversion drawing)
  double angle, pAngle; //current and previous rotation angle
  double speed, dx, dy; //relative speed and dx,dy deltas for movement
  double shield, energy;       //orb health and energy capacity

  boolean solidFill;
  boolean active;       //IS THIS OBJECT CURRENTLY ACTIVE?
  boolean onscreen;     //TRUE IF OBJECT IS ONSCREEN
  boolean movable;      //IS THIS OBJECT CAPABLE OF MOVING?
  boolean invincible;      //OBJECT IS IMMUNE TO ALL ATTACKS

  int[] KeyList; //STORES LIST OF SPAWNABLE OBJECTS
  int[] keys;
  int NumChildren;      //holds the number of objects spawned by this object (see DEATH*)
  int ScoreVal;         //SCORE VALUE OF OBJECT
  int status;        //used to animate explosion
  int ticker, ticker2;  //used as temporary counters for weapons and effects
  int lifetime;     //object timer (expiration date)

  static int sfxExplode = 0;
  static int sfxBuzz = 1;
  static int sfxPlrHit = 2;
  static int sfxShot = 3;
  static int sfxSwitch = 4;
  static int sfxSiren = 5;
  static int sfxAlHit = 6;
  static int sfxPwrup1 = 7;
  static int sfxPwrup2 = 8;

  static AudioClip[] SFX;

  GameActor() {
    Create();
  } //constructor

  //make a new object & add it to the list
  static void AddObject(GameActor obj) {
    // Reuses the first null or inactive slot, else grows the array by ArrBlockSize.
    int OldLen = thisApp.object.length;
    int put = GetFreeIndex(thisApp.object);

    //if past end, expand array and add at end, else replace old entry
    if (put == -1) {
      GameActor[] temp;

      put = OldLen;
      temp = new GameActor[OldLen + thisApp.ArrBlockSize];
      System.arraycopy(thisApp.object, 0, temp, 0, OldLen); // copy object to tempobj
      thisApp.object = temp;
      temp = null;
    }
    // NumObjects counts only filled null slots; reusing an inactive slot leaves it unchanged.
    if (thisApp.object[put] == null) thisApp.NumObjects++;
    thisApp.object[put] = obj;

    //keep objList in sync with the app's object array
    objList = thisApp.object;
  } //AddObject

  /**
   * With no points the extremes stay at the integer limits.
   */
  Rectangle CalculateBounds(Polygon poly) {
    int lowX = Integer.MAX_VALUE;
    int lowY = Integer.MAX_VALUE;
    int highX = Integer.MIN_VALUE;
    int highY = Integer.MIN_VALUE;

    for (int c = 0; c < poly.npoints; c++) {
      int x = poly.xpoints[c];
      int y = poly.ypoints[c];

      lowX = Math.min(lowX, x);
      lowY = Math.min(lowY, y);
      highX = Math.max(highX, x);
      highY = Math.max(highY, y);
    } //for c...
    return new Rectangle(lowX, lowY, highX - lowX, highY - lowY);
  } //CalculateBounds

  boolean CanCollide(GameActor obj) {
    return true;
  } //CanCollide

  //check if another object's polygon intersects this one
  //note: since movement is done before rendering, colliding should
  //take place AFTER moving all objects, and BEFORE rendering
  //
  //checks each point of this polygon against the other object's polygon
  synchronized boolean Collide(GameActor obj) {

    // Only movable objects start a test, so two non-movable objects never collide from this side.
    if (!movable) return false;
    // A cheap box test comes before the per-vertex test.
    if (!bbox.intersects(obj.bbox)) return false;

    if (!CanCollide(obj)) return false;
    // A hit needs at least one vertex of this polygon inside obj's polygon.
    for (int c = 0; c < poly.npoints; c++) {
      if ((obj.bbox.inside(poly.xpoints[c], poly.ypoints[c])))
        if (obj.PointInPoly(poly.xpoints[c], poly.ypoints[c])) return true;
    } //for c...
    return false;
  } //Collide

  //Instead of removing inactive objects, swap them with active ones.
  //i counts up to the next inactive item, j counts down to the next active one to swap with
  static int CompactList(GameActor[] objList) {
    int i, j;        //Array indexes (i increments from low to high, j from high to low)
    boolean done = false;

    //sort 'em
    i = 0;
    j = objList.length - 1;
    do {
      thisApp.showStatus("Swap1:  i=" + i + "  j=" + j);

      //count up from i until the next unactive one is found
      while (i < j && objList[i] != null && objList[i].active != false) i += 1;
      if (i >= j) {
        done = true;
        break;
      }

      thisApp.showStatus("Swap2:  i=" + i + "  j=" + j);

      //count down from j until the active one is found
      while (j > i && (objList[j] == null || objList[j].active != true)) j -= 1;
      if (j <= i) {
        done = true;
        break;
      }

      thisApp.showStatus("Swap3:  i=" + i + "  j=" + j);

      //swap them
      GameActor temp;

      temp = objList[i];
      objList[i] = objList[j];
      objList[j] = temp;

      thisApp.showStatus("Swap4:  i=" + i + "  j=" + j);
    } while (!done);

    //sum active objects & set numobjects
    int nObjs = 0;

    // Counting stops at the first null or inactive entry, so later active entries are not counted.
    for (i = 0; i < objList.length; i++) {
      if (objList[i] == null || objList[i].active == false) break;
      else nObjs += 1;
    } //for i...

    GameActor.objList = objList;
    return nObjs;
  } //CompactList

  void Create() {
    py = 0;
    px = 0;
    cy = 0;
    cx = 0;
    pAngle = 0;
    angle = 0;
    dy = 0;
    dx = 0;
    speed = 0;
    ScoreVal = 0;
    shield = energy = 0;
    NumChildren = 0;
    lifetime = 0;
    ticker2 = 0;         //holds starting number for explo
    ticker = 0;           //holds current stage of explosion animation
    status = 0;         //not exploding
    invincible = false;
    movable = false;
    onscreen = false;
    active = false;
    KeyList = null;
    keys = null;
    pOwner = null;
    color = new Color(0, 0, 255);
    solidFill = true;
  } //Create

  void Damage(GameActor obj) {

  }

  /**
   * Clears the owner link after decrementing, so a second Death does not decrement the parent
   * again.
   */
  void Death() {
    ticker2 = 0;
    ticker = 0;
    status = 0;
    dy = 0;
    dx = 0;
    speed = 0;
    energy = 0;
    shield = 0;
    active = false;

    //release this object from its parent's child count
    if (pOwner != null) {
      pOwner.NumChildren--;
      pOwner = null;
    }
  } //Death

  void Explode() {
    status = -1;   //explode
    ticker = 0;
    // Explosion size is the mean of the box sides: a 20x10 box gives 15.
    ticker2 = (bbox.width + bbox.height) / 2;
    invincible = false;

    //slow down
    speed /= 3;
    dx /= 3;
    dy /= 3;
  } //Explode

  /**
   * Inactive entries count as free, so they may be overwritten.
   */
  static int GetFreeIndex(GameActor[] objList) {
    for (int c = 0; c < objList.length; c++) {
      if (objList[c] == null) return c;
      if (!objList[c].active) return c;
    } //for c...
    return -1;
  } //GetFreeIndex

  void MakePolyShape() {
    poly = new Polygon();
    poly.addPoint(0, 10);
    poly.addPoint(7, -10);
    poly.addPoint(-7, -10);
    bbox = poly.getBoundingBox();
    // polyO keeps the unrotated model, since RotatePoly overwrites poly in place.
    polyO = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);
  } //MakePolyShape

  void Move() {
    if (active) lifetime++;
    if (lifetime == 1) {
      RotatePoly();
    }

    if (movable && speed > 0) {
      px = cx;
      py = cy;
      cx += dx;
      cy += dy;
    }
    if (pAngle != angle) {
      pAngle = angle;
    }

    //KEEP ANGLE WITHIN -PI..PI
    if (angle > Math.PI) {
      angle -= 2 * Math.PI;
      // pAngle is shifted together with angle so the two stay equal.
      pAngle -= 2 * Math.PI;
    }

    //KEEP ANGLE WITHIN -PI..PI
    if (angle < -Math.PI) {
      angle += 2 * Math.PI;
      pAngle += 2 * Math.PI;
    }

    //Swap sides of screen if screenwrap is set & entity is offscreen
    if (screenWrap && !(bbox.intersects(screenRect))) {
      px = cx;
      py = cy;

      // Wrapping moves by the screen size plus the box offset. With screen y 0, height 400 and box
      // y -30, cy grows by 430, putting the box top at 400.
      if (bbox.y + bbox.height - 1 < screenRect.y) cy = screenRect.y + screenRect.height + cy - bbox.y;
      if (bbox.y > screenRect.y + screenRect.height - 1) cy = screenRect.y - bbox.y - bbox.height + cy;

      if (bbox.x + bbox.width - 1 < screenRect.x) cx = screenRect.x + screenRect.width + cx - bbox.x;
      if (bbox.x > screenRect.x + screenRect.width - 1) cx = screenRect.x - bbox.x - bbox.width + cx;

      // The box tested above is from the previous RotatePoly; this rebuilds it at the wrapped
      // position.
      RotatePoly();
    }
  } //Move

  void OnHit(GameActor obj) {
    if (!invincible) Explode();
    if (!obj.invincible) obj.Explode();
  } //OnHit

  //even-odd rule point-in-polygon test
  boolean PointInPoly(int x, int y) {
    boolean oddNodes = false;
    int i, j = poly.npoints - 1;

    for (i = 0; i < poly.npoints; i++) {
      int ix = poly.xpoints[i];
      int iy = poly.ypoints[i];
      int jx = poly.xpoints[j];
      int jy = poly.ypoints[j];

      // The half-open test rejects edges with iy == jy, so the division never sees a zero.
      if ((iy <= y && y < jy || jy <= y && y < iy)) if (x < ((y - iy) * (jx - ix) / (jy - iy) + ix)) oddNodes = !oddNodes;
      j = i;
    }

    return oddNodes;
  } //PointInPoly

  void RotatePoly() {

    //check to see if it can be skipped
    if (cx == px && cy == py && angle == pAngle) return;

    // An exploding object keeps its last shape.
    if (status == -1) return;

    //quick version
    for (int c = 0; c < poly.npoints; c++) {
      //rotate
      double mag;
      double cAngle;
      int tx = polyO.xpoints[c];
      int ty = polyO.ypoints[c];

      mag = Math.sqrt(tx * tx + ty * ty);
      // With atan2(x,y) and cos for x, model point (0,10) at angle 0 maps to (10,0), so the nose
      // faces +x, matching cos(angle) in Thrust.
      cAngle = Math.atan2(tx, ty);

      poly.xpoints[c] = (int) (mag * Math.cos(cAngle + angle)) + (int) cx;
      poly.ypoints[c] = (int) (mag * Math.sin(cAngle + angle)) + (int) cy;
    } //for c...

    bbox = CalculateBounds(poly);
  } //RotatePoly

  //MOVE CHARACTER ACCORDING TO PLAYER DIRECTION
  void Thrust(double orgthrust, double maxspeed) {
    double thrust;

    //GET CHANGED RATE
    thrust = orgthrust;

    //INSURE PLAYER STAYS WITHIN LINEAR SPEED LIMIT
    double tdx = Math.cos(angle) * thrust;
    double tdy = Math.sin(angle) * thrust;

    dx += tdx;
    dy += tdy;
    // Clamping keeps the direction ratio: dx 6, dy 3 with a maxspeed of 4 becomes dx 4, dy 2.
    if (Math.abs(dx) > maxspeed) {
      tdx = dx > 0 ? maxspeed : -maxspeed;
      dy = tdx * (dy / dx);
      dx = tdx;
    }
    if (Math.abs(dy) > maxspeed) {
      tdy = dy > 0 ? maxspeed : -maxspeed;
      dx = tdy * (dx / dy);
      dy = tdy;
    }
    //USE SUM OF POINTS FOR SPEED
    speed = Math.sqrt(dx * dx + dy * dy);
  } //Thrust

  boolean keyDown(Event e, int key) {
    return true;
  }

  boolean keyUp(Event e, int key) {
    return true;
  }

  void paint(Graphics g) {
    if (active == false) return;

    //check for explosion
    if (status == -1) {
      // scale rises 0..1 over min(ticker2,12) ticks, then falls. With a divisor of 12, tick 24
      // gives 0 and tick 25 goes negative and calls Death.
      float scale = ((float) ticker / (ticker2 < 12 ? ticker2 : 12));

      //invert progression after wanted scale is reached
      if (scale <= 1) scale = scale;
      else scale = 2 - scale;

      //stop if smallest allowed scale reached
      if (ticker > 0 && scale < 0)
      {
        Death();        //dead object
        return;
      }
      // Shades from red at scale 0 to yellow at scale 1.
      g.setColor(new Color(255, (int) (scale * 255), 0));
      // The +8 keeps at least an 8-pixel dot at scale 0.
      g.fillOval((int) (cx - (scale * ticker2) / 2 - 4), (int) (cy - (scale * ticker2) / 2 - 4), (int) (scale * ticker2) + 8, (int) (scale * ticker2) + 8);

      //advance explosion animation
      ticker++;
    } else {
      g.setColor(color);
      if (solidFill) g.fillPolygon(poly);
      else g.drawPolygon(poly);
    } //if status == -1 (else)
  } //paint
} //GameActor
