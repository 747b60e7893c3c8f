import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

/**
 * Mir circles the Earth while the autopilot flies Soyuz capsules up to it and back down. The
 * player speeds up or brakes the shuttle Atlantis along its orbit to dock with Mir.
 */
public class RocketScience extends Applet implements Runnable {

  static float ZOOM = 4.0e-6f; //pixels per metre
  static final int DT = 30; //seconds of flight per step
  static final int STEPS = 8; //steps per frame
  static final int VIEW = 480; //the orbits fill a VIEW x VIEW square
  static final int WIDTH = VIEW, HEIGHT = VIEW + 50;
  static final int CX = VIEW / 2, CY = VIEW / 2; //the Earth
  static final float SAFE_ZONE = 64.0f / (ZOOM * ZOOM); //squared 8 pixels, as the autopilot's
  static final float ATLANTIS_RADIUS = 0.6f * Spacecraft.GEOSTATIONARY_RADIUS;

  Image offImage, earthImage;
  DirtyRect dirty = new DirtyRect();
  Autopilot autopilot = new Autopilot();
  MirSpacecraft mir;
  Spacecraft soyuz, atlantis;
  MirBob mirBob;
  Bob soyuzBob, flameBob, atlantisBob;
  Gadget speedGadget, brakeGadget, restartGadget;
  Gadget[] gadgets;
  String status, shownStatus;
  Thread thread;

  public void init() {
    MediaTracker tracker = new MediaTracker(this);
    String[] names = {"earth", "mir", "soyuz", "flame", "atlantis", "speed", "brake", "restart"};
    Image[] images = new Image[names.length];
    for (int i = 0; i < names.length; i++) {
      images[i] = getImage(getCodeBase(), names[i] + ".gif");
      tracker.addImage(images[i], i);
    }
    try {
      tracker.waitForAll();
    } catch (InterruptedException e) {}
    earthImage = images[0];
    offImage = createImage(WIDTH, HEIGHT);
    mirBob = new MirBob(20, 20, 1, images[1], 10, 10, 20, 20, true, offImage, this);
    soyuzBob = new Bob(8, 8, 1, images[2], 4, 4, 8, 8, false, offImage, this);
    flameBob = new Bob(8, 8, 16, images[3], 4, 4, 8, 8, false, offImage, this);
    atlantisBob = new Bob(12, 12, 1, images[4], 6, 6, 12, 12, true, offImage, this);
    speedGadget = new Gadget(10, VIEW + 6, images[5], offImage, this);
    brakeGadget = new Gadget(110, VIEW + 6, images[6], offImage, this);
    restartGadget = new Gadget(200, VIEW + 6, images[7], offImage, this);
    gadgets = new Gadget[] {speedGadget, brakeGadget, restartGadget};
    begin();
  }

  /**
   * Puts Mir, the Soyuz cycle and Atlantis back to the beginning on a fresh background.
   */
  synchronized void begin() {
    //circular counter-clockwise orbits: Mir at the geostationary radius, Atlantis lower
    float r = Spacecraft.GEOSTATIONARY_RADIUS;
    mir = new MirSpacecraft(r, 0, 0, (float) Math.sqrt(Spacecraft.GM / r), true);
    mir.resetTrail(86400 / (DT * STEPS)); //one orbit of trail
    atlantis = new Spacecraft(0, -ATLANTIS_RADIUS,
      (float) Math.sqrt(Spacecraft.GM / ATLANTIS_RADIUS), 0, true);
    soyuz = new Spacecraft(0, 0, 0, 0, false);
    autopilot.reset(mir, soyuz);
    autopilot.setSoyuzLaunchCount(3); //next flight docks from low orbit
    soyuzBob.setVisible(false);
    flameBob.setVisible(false);
    mirBob.setFrameRow(0);

    Graphics g = offImage.getGraphics();
    g.setColor(Color.black);
    g.fillRect(0, 0, WIDTH, VIEW);
    int earth = (int) (Spacecraft.EARTH_RADIUS * ZOOM);
    g.drawImage(earthImage, CX - earth, CY - earth, 2 * earth + 1, 2 * earth + 1, this);
    g.setColor(Color.darkGray);
    g.fillRect(0, VIEW, WIDTH, HEIGHT - VIEW);
    g.setColor(Color.white);
    g.drawString("speed up", 40, VIEW + 20);
    g.drawString("brake", 140, VIEW + 20);
    g.drawString("start again", 230, VIEW + 20);
    g.dispose();
    speedGadget.enable();
    brakeGadget.enable();
    restartGadget.enable();
    //the background is new: nothing is under the bobs to put back
    mirBob.setInUse(false); soyuzBob.setInUse(false);
    flameBob.setInUse(false); atlantisBob.setInUse(false);
    shownStatus = null;
    dirty.addClipRect(0, 0, WIDTH, HEIGHT);
  }

  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  public void stop() {
    thread = null;
  }

  public void run() {
    Thread me = Thread.currentThread();
    while (thread == me) {
      step();
      Graphics g = getGraphics();
      if (g != null) {
        dirty.copy(g, offImage, this);
        g.dispose();
      }
      try {
        Thread.sleep(40);
      } catch (InterruptedException e) {}
    }
  }

  /**
   * One frame: STEPS steps of flight, then the bobs are moved and drawn into offImage.
   */
  synchronized void step() {
    flameBob.lift(dirty); atlantisBob.lift(dirty);
    soyuzBob.lift(dirty); mirBob.lift(dirty);

    for (int i = 0; i < STEPS; i++) {
      autopilot.nextManeuver(mirBob, soyuzBob, mir, soyuz, DT);
      autopilot.navigate(mirBob, soyuzBob, mir, soyuz);
      mir.newPosition(DT);
      if (soyuz.onScreen) soyuz.newPosition(DT);
      flyAtlantis();
    }
    autopilot.triggerSoyuz(); //ignored while a flight runs

    Graphics g = offImage.getGraphics();
    if (mir.doTrail()) {
      g.setColor(Color.gray);
      g.fillRect(screenX(mir), screenY(mir), 1, 1);
      dirty.addClipRect(screenX(mir), screenY(mir), 1, 1);
    }
    status = atlantis.hasDocked() ? "Atlantis has docked with Mir"
      : mir.blockAtlantisDocking() ? "Mir's port is closed: a Soyuz is docking" : "";
    if (!status.equals(shownStatus)) {
      g.setColor(Color.darkGray);
      g.fillRect(0, VIEW + 28, WIDTH, HEIGHT - VIEW - 28);
      g.setColor(Color.white);
      g.drawString(status, 10, VIEW + 42);
      dirty.addClipRect(0, VIEW + 28, WIDTH, HEIGHT - VIEW - 28);
      shownStatus = status;
    }
    g.dispose();

    place(mirBob, mir);
    place(soyuzBob, soyuz);
    place(atlantisBob, atlantis);
    //the flame shows for SOYUZTHRUST_NUM_FRAMES frames after a burn, on the exhaust side
    flameBob.setVisible(soyuz.thrust > 0 && soyuzBob.isVisible());
    if (soyuz.thrust > 0) {
      soyuz.thrust--;
      float dx = autopilot.soyuzVelocityDirX, dy = autopilot.soyuzVelocityDirY;
      float d = (float) Math.sqrt(dx * dx + dy * dy);
      flameBob.setFrameNr(dx, dy);
      flameBob.x = soyuzBob.x + (int) (8 * dx / d);
      flameBob.y = soyuzBob.y - (int) (8 * dy / d);
    }

    mirBob.save(); soyuzBob.save(); atlantisBob.save(); flameBob.save();
    mirBob.drop(dirty); soyuzBob.drop(dirty); atlantisBob.drop(dirty); flameBob.drop(dirty);
  }

  /**
   * Atlantis thrusts along its velocity while speed up or brake is held, and docks once inside
   * the 8 pixel zone of Mir unless a Soyuz is on its final approach. Docked, it rides with Mir.
   */
  void flyAtlantis() {
    if (atlantis.hasDocked()) {
      atlantis.x = mir.x; atlantis.y = mir.y;
      atlantis.vx = mir.vx; atlantis.vy = mir.vy;
      return;
    }
    atlantis.thrust = speedGadget.isPressed() ? Spacecraft.ATLANTIS_SPEED_THRUST
      : brakeGadget.isPressed() ? Spacecraft.ATLANTIS_BRAKE_THRUST : Spacecraft.NO_THRUST;
    atlantis.thrustX = atlantis.thrust * atlantis.vx / atlantis.v;
    atlantis.thrustY = atlantis.thrust * atlantis.vy / atlantis.v;
    atlantis.newPosition(DT);
    float dx = mir.x - atlantis.x, dy = mir.y - atlantis.y;
    if (dx * dx + dy * dy < SAFE_ZONE && !mir.blockAtlantisDocking()) {
      atlantis.setDocked(true);
      speedGadget.disable(); brakeGadget.disable();
      dirty.addClipRect(0, VIEW, WIDTH, HEIGHT - VIEW);
    }
  }

  int screenX(Spacecraft craft) { return CX + Math.round(craft.x * ZOOM); }

  int screenY(Spacecraft craft) { return CY - Math.round(craft.y * ZOOM); }

  void place(Bob bob, Spacecraft craft) {
    bob.x = screenX(craft) - bob.offsetX;
    bob.y = screenY(craft) - bob.offsetY;
  }

  public synchronized boolean mouseDown(Event evt, int x, int y) {
    for (int i = 0; i < gadgets.length; i++) {
      if (gadgets[i].inside(x, y)) {
        gadgets[i].down();
        Rectangle r = gadgets[i].getRectangle();
        dirty.addClipRect(r.x, r.y, r.width, r.height);
      }
    }
    return true;
  }

  /**
   * A held button comes up; start again acts when released over it.
   */
  public synchronized boolean mouseUp(Event evt, int x, int y) {
    for (int i = 0; i < gadgets.length; i++) {
      if (gadgets[i].isPressed()) {
        gadgets[i].up();
        Rectangle r = gadgets[i].getRectangle();
        dirty.addClipRect(r.x, r.y, r.width, r.height);
        if (gadgets[i] == restartGadget && restartGadget.inside(x, y)) begin();
      }
    }
    return true;
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    if (offImage != null) g.drawImage(offImage, 0, 0, this);
  }
}
