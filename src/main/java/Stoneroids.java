import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Rock-shooting game: runs the GameActor list (ship, rocks, lasers, aliens, powerups) on a thread
 * of its own and shows the state of the player's ship below the play area.
 */
public class Stoneroids extends Applet implements Runnable {
  GameActor[] object;   //every actor; AddObject fills and grows it
  int ArrBlockSize = 32;
  int NumObjects;       //filled slots of object
  int level;
  int TargetsHit;       //rocks destroyed

  stShip ship;          //the player
  int alienTimer;       //ticks until the next alien ship
  Thread thread;
  Image image;          //off-screen buffer
  Graphics og;
  Dimension d;
  static final int HUD = 20;   //height of the status line under the play area

  public void init() {
    GameActor.thisApp = this;
    GameActor.screenWrap = true;
    // AppletShell plays no sound, so every clip is a silent one
    AudioClip silent = new AudioClip() {
      public void play() {}
      public void loop() {}
      public void stop() {}
    };
    GameActor.SFX = new AudioClip[9];
    for (int i = 0; i < GameActor.SFX.length; i++) GameActor.SFX[i] = silent;
    Fit();
  } //init

  //the play area is the applet less the status line; then a new game
  synchronized void Fit() {
    d = size();
    GameActor.screenRect = new Rectangle(0, 0, d.width, d.height - HUD);
    image = createImage(d.width, d.height);
    og = image.getGraphics();
    NewGame();
  } //Fit

  synchronized void NewGame() {
    object = new GameActor[ArrBlockSize];
    GameActor.objList = object;
    NumObjects = 0;
    level = 1;
    TargetsHit = 0;
    alienTimer = NextAlien();
    ship = new stShip();
    GameActor.AddObject(ship);
    NewWave();
  } //NewGame

  void NewWave() {
    for (int i = 0; i < 3 + level; i++) GameActor.AddObject(new stAsteroid());
  } //NewWave

  int NextAlien() {
    return 300 + (int) (Math.random() * 500);
  } //NextAlien

  public void start() {
    requestFocus();
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
  } //start

  public void stop() {
    thread = null;
  } //stop

  public void run() {
    while (thread == Thread.currentThread()) {
      Tick();
      repaint();
      try {
        Thread.sleep(40);
      } catch (InterruptedException e) {
      }
    }
  } //run

  //one frame: held keys, move, collide, waves and aliens, draw into the buffer
  synchronized void Tick() {
    GameActor a, b;
    int i, j;

    if (ship.status > 0) ship.keyDown(null, 0);

    //object is re-read each time, since AddObject may replace it
    for (i = 0; i < object.length; i++) {
      a = object[i];
      if (a != null && a.active) {
        a.Move();
        a.RotatePoly();
      }
    }

    //a hit can end either actor, so both are checked again before each pair
    for (i = 0; i < object.length; i++)
      for (j = 0; j < object.length; j++) {
        a = object[i];
        b = object[j];
        if (i == j || a == null || b == null) continue;
        if (!a.active || !b.active || a.status <= 0 || b.status <= 0) continue;
        if (a.Collide(b)) a.OnHit(b);
      }

    if (ship.active) {
      boolean rocks = false;
      for (i = 0; i < object.length; i++)
        if (object[i] instanceof stAsteroid && object[i].active) rocks = true;
      if (!rocks) {
        level++;
        NewWave();
      }
      if (--alienTimer <= 0) {
        GameActor.AddObject(new stAlienShip());
        alienTimer = NextAlien();
      }
    }

    //exploding actors end inside paint
    og.setColor(Color.black);
    og.fillRect(0, 0, d.width, d.height);
    for (i = 0; i < object.length; i++)
      if (object[i] != null && object[i].active) object[i].paint(og);

    int top = d.height - HUD;
    og.setColor(Color.darkGray);
    og.fillRect(0, top, d.width, HUD);
    og.setColor(Color.white);
    og.drawString("Score " + ship.ScoreVal + "   Level " + level
        + "   Shield " + (int) Math.max(ship.shield, 0), 6, top + 15);
    og.setColor(ship.status == 3 ? Color.red : Color.white);
    og.drawString("Heat " + (int) ship.energy, 230, top + 15);
    og.setColor(Color.white);
    og.drawString("Weapon " + Math.abs(ship.LaserPower) + (ship.LaserPower < 0 ? " (hit)" : "")
        + "   Rocks " + TargetsHit, 290, top + 15);
    if (!ship.active)
      og.drawString("GAME OVER - press Enter to play again", d.width / 2 - 115, top / 2);
  } //Tick

  public boolean mouseDown(Event e, int x, int y) {
    requestFocus();
    return true;
  } //mouseDown

  public synchronized boolean keyDown(Event e, int key) {
    if (!ship.active) {
      if (key == '\n') NewGame();
      return true;
    }
    return ship.keyDown(e, key);
  } //keyDown

  public synchronized boolean keyUp(Event e, int key) {
    return ship.keyUp(e, key);
  } //keyUp

  public void update(Graphics g) {
    paint(g);
  } //update

  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, this);
  } //paint
} //Stoneroids
