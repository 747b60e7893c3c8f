/*
 * Runs a background loop that asks the parent game to repaint every rate milliseconds, then tests
 * collisions and drops objects that are no longer alive. checkCollisions pairs shots and bases
 * from the parent's lists with every missile, MRV, bomb and piece of bomb debris, and calls the
 * parent's destroy methods on hits. removeZombies then prunes each list. An exception thrown from
 * the sleep ends the loop.
 */
import java.util.Enumeration;
import java.util.Vector;

class GameObjectMover extends Thread {
    int rate;
    MissileCommando parent;

    GameObjectMover(int rate, MissileCommando parent) {
        this.rate = rate;
        this.parent = parent;
    }

    public void run() {
        while(true) {
            parent.repaint();
            try {
                // Any exception from sleep, such as an interrupt or a negative rate, breaks out of
                // the loop and ends the thread.
                Thread.sleep(rate);
            } catch(Exception e) {
                break;
            }

            checkCollisions();
            removeZombies();
        }
    }

    void checkCollisions() {
        Enumeration eShots = parent.shots.elements();
        Enumeration eBases = parent.bases.elements();

        // Shots and bases advance in step, one of each per pass, so the loop runs as many times as
        // the longer list has entries. With 3 shots and 2 bases, the third pass has b null and
        // only checks the shot.
        while(eShots.hasMoreElements() || eBases.hasMoreElements()) {
            Shot s = null;
            Base b = null;
            if(eShots.hasMoreElements()) {
                s = (Shot)eShots.nextElement();
            }
            if(eBases.hasMoreElements()) {
                b = (Base)eBases.nextElement();
            }
            // The threat lists are enumerated afresh on each pass, so every shot and base is
            // tested against all of them.
            Enumeration eMissiles = parent.missiles.elements();
            while(eMissiles.hasMoreElements()) {
                Missile m = (Missile)eMissiles.nextElement();
                if(s != null) {
                    // Shots are tested by a point and a size, while bases are tested by a
                    // rectangle of x, y, w and h.
                    if(m.collision(s.x, s.y, 
                                   s.currentSize())) {
                        parent.destroyMissile(m);
                    }
                }
                if(b != null && b.alive()) {
                    if(m.collision(b.x, b.y,
                                   b.w, b.h)) {
                        parent.destroyBase(b, m);
                    }
                }
            }
            Enumeration eMRVs = parent.mrvs.elements();
            while(eMRVs.hasMoreElements()) {
                MRV m = (MRV)eMRVs.nextElement();
                if(s != null) {
                    if(m.collision(s.x, s.y, 
                                   s.currentSize())) {
                        parent.destroyMRV(m);
                    }
                }
                if(b != null && b.alive()) {
                    if(m.collision(b.x, b.y,
                                   b.w, b.h)) {
                        parent.destroyBase(b, m);
                    }
                }
            }
            Enumeration eBombs = parent.bombs.elements();
            while(eBombs.hasMoreElements()) {
                Bomb bomb = (Bomb)eBombs.nextElement();
                if(s != null) {
                    if(bomb.collision(s.x, s.y, 
                                        s.currentSize())) {
                        parent.destroyBomb(bomb);
                        // continue skips the base and ground checks, so a bomb already destroyed
                        // by a shot is not destroyed again in this pass.
                        continue;
                    }
                }
                if(b != null && b.alive()) {
                    if(bomb.collision(b.x, b.y,
                                      b.w, b.h)) {
                        parent.destroyBomb(bomb);
                        continue;
                    }
                }
                // A bomb past the ground that hit nothing is destroyed as well.
                if(bomb.y > parent.GROUND) {
                    parent.destroyBomb(bomb);
                }
            }
            Enumeration eBombDebri = parent.bombDebris.elements();
            while(eBombDebri.hasMoreElements()) {
                BombDebris bd = (BombDebris)eBombDebri.nextElement();
                if(b != null && b.alive()) {
                    // Debris is tested against the base's center point and its width.
                    if(bd.collision(b.x + b.w/2, b.y + b.h/2,
                                    b.w)) {
                        parent.destroyBase(b, bd);
                    }
                }
            }
        }
    }

    void removeZombies(Vector vec) {
        // Enumerates a clone because removeElement below changes vec, and walking the original
        // while removing from it could skip entries.
        Enumeration e = ((Vector)vec.clone()).elements();
        while(e.hasMoreElements()) {
            GameObject go = (GameObject)e.nextElement();
            if(!go.alive()) {
                if(go instanceof Missile) {
                    Missile m = (Missile)go;
                    // A dead missile flagged splitme is replaced by three new missiles at its last
                    // position with the same speed before it is removed.
                    if(m.splitme) {
                        for(int i=0;i<3;i++) {
                            parent.createMissile((int)m.x,
                                                 (int)m.y,
                                                 m.speed);
                        }
                    }
                }
                vec.removeElement(go);
            }
        }
    }

    void removeZombies() {
        removeZombies(parent.missiles);
        removeZombies(parent.mrvs);
        removeZombies(parent.bombs);
        removeZombies(parent.shots);
        removeZombies(parent.explosions);
        removeZombies(parent.bombDebris);
    }
}
