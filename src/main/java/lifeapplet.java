/*
 * An applet that shows a world view with eight buttons to drive it. action sends each button press
 * to a worldview method. start and stop create or halt a background thread whose run loop steps
 * the world every 200 ms. The running flag, kept across action calls, stops a second thread from
 * starting and stops stop from acting when no thread was started.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

public class lifeapplet extends Applet implements Runnable {
    /* panel waarop alle knoppen staan */
    Panel knoppen;

    /* knoppen */
    Button center;
    Button next;
    Button zoomin;
    Button zoomout;
    Button empty;
    Button seed;
    Button start;
    Button stop;

    /* veld waarin de wereld wordt getoond */
    worldview aview;

    /* true als de automatische evolutie loopt */
    boolean running;

    /* de thread die de evolutie stuurt */
    Thread T;

    /**
     * Matches the event target by identity against each button field set in init, and returns true
     * for every event, so it counts as handled even when no button matched.
     */
    public boolean action(Event evt, Object arg) {
        if (evt.target == center) {
            aview.center();
        } else if (evt.target == next) {
            aview.nextworld();
        } else if (evt.target == zoomin) {
            aview.zoomin();
        } else if (evt.target == zoomout) {
            aview.zoomout();
        } else if (evt.target == empty) {
            aview.empty();
        } else if (evt.target == seed) {
            aview.randomfill(90);
        } else if (evt.target == start) {
            if (!running) {
                T = new Thread(this);
                T.start();
                running = true;
            }
        } else if (evt.target == stop) {
            if (running) {
                T.stop();
                running = false;
            }
        }
        return true;
    }

    public void init() {
        resize(400, 400);

        /* maak knoppen aan */
        knoppen = new Panel();
        // Two rows of four columns hold exactly the eight buttons added below, in this order.
        knoppen.setLayout(new GridLayout(2, 4));
        knoppen.add(center = new Button("center"));
        knoppen.add(next = new Button("step"));
        knoppen.add(zoomin = new Button("zoom in"));
        knoppen.add(zoomout = new Button("zoom out"));
        knoppen.add(empty = new Button("clear"));
        knoppen.add(seed = new Button("random seed"));
        knoppen.add(start = new Button("start"));
        knoppen.add(stop = new Button("stop"));

        /* de automatische evolutie loopt niet */
        running = false;

        /* plaats knoppen rechts */
        add("East", knoppen);

        /* maak view */
        aview = new worldview(new world(0));
        add("Center", aview);
    }

    /**
     * Loops until stop halts the thread, stepping the world about five times per second; an
     * interrupt only cuts the current pause short.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            aview.nextworld();
        }
    }
}
