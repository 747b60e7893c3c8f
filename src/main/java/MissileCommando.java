import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Applet game: missiles, MRVs and the bombs they drop come down on six bases. A click sets off a
 * shot there that destroys what it touches. The game is over when no base is left; a click then
 * starts again. GameObjectMover moves the clock and checks the hits.
 */
public class MissileCommando extends Applet implements Runnable {
    final int FIELD_WIDTH = 400;
    final int FIELD_HEIGHT = 300;
    final int GROUND = 268;
    final int BASES = 6;
    final int BASE_WIDTH = 30;
    final int BASE_HEIGHT = 14;
    final int RATE = 40;
    final int SHOT_SIZE = 40;
    final int DEBRIS_SIZE = 40;
    final int MISSILE_POINTS = 25;
    final int MRV_POINTS = 50;
    final int BOMB_POINTS = 10;

    Vector shots, bases, missiles, mrvs, bombs, bombDebris, explosions;
    int score = 0;
    boolean gameOver = false;
    int wave = 0;
    double speed = 0.5;
    GameObjectMover mover;
    Thread thread;
    Image offscreen;

    public void init() {
        setBackground(new Color(148, 198, 231));
        newGame();
    }

    /** Fresh lists, so the threads still walking the old ones are not disturbed. */
    void newGame() {
        Vector b = new Vector();
        for(int i=0;i<BASES;i++) {
            int gap = FIELD_WIDTH / BASES;
            b.addElement(new Base(i*gap + (gap-BASE_WIDTH)/2, GROUND - BASE_HEIGHT,
                                  BASE_WIDTH, BASE_HEIGHT));
        }
        shots = new Vector();
        missiles = new Vector();
        mrvs = new Vector();
        bombs = new Vector();
        bombDebris = new Vector();
        explosions = new Vector();
        bases = b;
        score = 0;
        wave = 0;
        speed = 0.5;
        gameOver = false;
    }

    public void start() {
        mover = new GameObjectMover(RATE, this);
        mover.start();
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        mover.interrupt();
        thread = null;
    }

    public void run() {
        Thread me = Thread.currentThread();
        while(thread == me) {
            try {
                Thread.sleep(wave < 60 ? 1500 - wave*15 : 600);
            } catch(InterruptedException e) {}
            if(!gameOver && thread == me) {
                sendAttackers();
            }
        }
    }

    /** One wave: a missile, every fourth a splitter, an MRV every fifth, and every other wave a bomb from each MRV. */
    void sendAttackers() {
        wave++;
        Missile m = createMissile((int)(Math.random() * FIELD_WIDTH), 0, speed);
        m.splitme = wave % 4 == 0;
        if(wave % 5 == 0) {
            mrvs.addElement(new MRV((int)(Math.random() * FIELD_WIDTH), 0,
                                    speed / 2, target(), GROUND));
        }
        if(wave % 2 == 0) {
            Enumeration e = ((Vector)mrvs.clone()).elements();
            while(e.hasMoreElements()) {
                MRV mrv = (MRV)e.nextElement();
                if(mrv.alive()) {
                    bombs.addElement(new Bomb((int)mrv.x, (int)mrv.y));
                }
            }
        }
        if(wave % 10 == 0 && speed < 2) {
            speed += 0.1;
        }
    }

    /** The middle of a random base. */
    int target() {
        Base b = (Base)bases.elementAt((int)(Math.random() * bases.size()));
        return b.x + b.w/2;
    }

    /** The missiles it makes do not split. */
    Missile createMissile(int x, int y, double speed) {
        Missile m = new Missile(x, y, speed, target(), GROUND);
        missiles.addElement(m);
        return m;
    }

    void destroyMissile(Missile m) {
        if(!m.alive()) return;
        m.alive = false;
        m.splitme = false;
        explosions.addElement(new Explosion((int)m.x, (int)m.y, 30));
        score += MISSILE_POINTS;
    }

    void destroyMRV(MRV m) {
        if(!m.alive()) return;
        m.alive = false;
        explosions.addElement(new Explosion((int)m.x, (int)m.y, 30));
        score += MRV_POINTS;
    }

    /** Bombs caught above the bases score; every bomb leaves a cloud of debris. */
    void destroyBomb(Bomb b) {
        if(!b.alive()) return;
        b.alive = false;
        if(b.y < GROUND - BASE_HEIGHT) {
            score += BOMB_POINTS;
        }
        bombDebris.addElement(new BombDebris((int)b.x, (int)b.y, DEBRIS_SIZE));
    }

    /** A missile or MRV that hits a base goes down with it; debris stays. */
    void destroyBase(Base b, GameObject by) {
        if(!b.alive()) return;
        b.alive = false;
        if(by instanceof Missile) {
            ((Missile)by).splitme = false;
        }
        if(!(by instanceof BombDebris)) {
            by.alive = false;
        }
        explosions.addElement(new Explosion(b.x + b.w/2, b.y + b.h/2, 50));
        Enumeration e = bases.elements();
        while(e.hasMoreElements()) {
            if(((Base)e.nextElement()).alive()) return;
        }
        gameOver = true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
        if(gameOver) {
            newGame();
        } else {
            shots.addElement(new Shot(x, y, SHOT_SIZE));
        }
        return true;
    }

    void paintAll(Graphics g, Vector v) {
        Enumeration e = ((Vector)v.clone()).elements();
        while(e.hasMoreElements()) {
            ((GameObject)e.nextElement()).paint(g);
        }
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if(offscreen == null) {
            offscreen = createImage(FIELD_WIDTH, FIELD_HEIGHT);
        }
        Graphics og = offscreen.getGraphics();
        og.setColor(getBackground());
        og.fillRect(0, 0, FIELD_WIDTH, FIELD_HEIGHT);
        og.setColor(new Color(96, 72, 40));
        og.fillRect(0, GROUND, FIELD_WIDTH, FIELD_HEIGHT - GROUND);
        paintAll(og, bases);
        paintAll(og, missiles);
        paintAll(og, mrvs);
        paintAll(og, bombs);
        paintAll(og, explosions);
        paintAll(og, bombDebris);
        paintAll(og, shots);
        og.setColor(Color.black);
        og.drawString("Score: " + score, 5, 15);
        if(gameOver) {
            og.drawString("GAME OVER - click to play again", FIELD_WIDTH/2 - 90, GROUND/2);
        }
        og.dispose();
        g.drawImage(offscreen, 0, 0, this);
    }
}
