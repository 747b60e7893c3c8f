/*
 * Runs the game loop on its own thread: each tick updates the bills and the network, redraws
 * everything, then checks for a lost game or a cleared level. Mouse presses and releases kill
 * bills, grab a stray OS or the bucket, and drop them on computers or cables. The state field
 * gates the work: tick acts only in state 0, state 5 waits for enter_name, and in state -1 a press
 * starts a new game. The tick, name and button methods are synchronized on the applet, so input
 * never interleaves with a tick.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

public class JBill2 extends Applet implements Runnable {
	UI	ui;
	Bucket	bucket;
	Spark	spark;
	Library	OS;
	Horde	bill;
	Network	net;
	Scorelist	scores;
	Thread	runner;
	int	level, score, iteration;
	int	state;			// 0 playing, 5 asking the name, -1 showing the scores
	int	grabbed = -2;		// -2 nothing, -1 the bucket, else the stray's index in bill.list

	int MIN(int a, int b) { return a < b ? a : b; }
	int MAX(int a, int b) { return a > b ? a : b; }
	// a to b, both included
	int RAND(int a, int b) { return a + (int) (Math.random() * (b-a+1)); }
	/**
	 * The comparisons are strict, so rectangles that only share an edge do not meet: x1=0, w1=10
	 * and x2=10 gives 10 < 10, false.
	 */
	boolean INTERSECT(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x2 < x1+w1 && x1 < x2+w2 && y2 < y1+h1 && y1 < y2+h2;
	}

	public void init() {
		setLayout(new BorderLayout());
		ui = new UI(this);
		add("Center", ui);
		ui.graph_init();
		ui.offscreen.setFont(new Font("Monospaced", Font.PLAIN, 12));
		OS = new Library(this);
		OS.load_pix();
		bill = new Horde(this);
		bill.load_pix();
		net = new Network(this);
		net.load_pix();
		bucket = new Bucket(this);
		bucket.load_pix();
		spark = new Spark(this);
		spark.load_pix();
		scores = new Scorelist(this);
		scores.read();
		new_game();
	}

	public synchronized void start() {
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}

	public synchronized void stop() {
		runner = null;
	}

	public void run() {
		Thread me = Thread.currentThread();
		ui.restart_timer();
		while (true) {
			synchronized (this) {
				// stop() clears runner, so the old thread leaves here and start() can make a new
				// one.
				if (runner != me)
					return;
				tick();
			}
			ui.idle_timer();
		}
	}

	void new_game() {
		score = 0;
		level = 1;
		state = 0;
		setup_level();
	}

	void setup_level() {
		net.setup();
		bill.setup();
		iteration = 0;
		grabbed = -2;
	}

	synchronized void tick() {
		if (state != 0)
			return;
		bill.update();
		net.update();
		iteration++;
		ui.clear();
		net.draw();
		bill.draw();
		bucket.draw();
		ui.draw_str("Level " + level + "  Score " + score + "  Bills " + (bill.on_screen+bill.off_screen)
			+ "  OS " + net.base + "/" + net.off + "/" + net.win, 4, 396);
		// Tested before the level check, so losing the last base OS ends the game even when the
		// bills are gone too.
		if (net.base == 0) {
			state = 5;
			ui.drawTextCentered("Game over", Color.white);
			ui.popup_dialog(0);
		} else if (bill.on_screen + bill.off_screen == 0) {
			level++;
			setup_level();
		}
		ui.repaint();
	}

	// The name given at the end of a game: place the score and show the table.
	synchronized void enter_name(String n) {
		scores.recalc(n);
		state = -1;
		ui.clear();
		// Delimiters are returned as tokens, so each newline moves y down 15 pixels and each other
		// token is a line of text.
		StringTokenizer t = new StringTokenizer(scores.update(), "\n", true);
		for (int y = 80; t.hasMoreTokens(); ) {
			String s = t.nextToken();
			if (s.equals("\n"))
				y += 15;
			else
				ui.draw_str(s, 70, y);
		}
		ui.draw_str_centered("Click to play again", Color.white, 330);
		ui.repaint();
	}

	synchronized void button_press(int x, int y) {
		if (state == -1) {
			new_game();
			return;
		}
		if (state != 0)
			return;
		for (int i = 0; i < Horde.MAX_BILLS; i++) {
			Monster m = bill.list[i];
			if (m.state >= Monster.IN && m.state <= Monster.OUT && m.clicked(x, y)) {
				// The bill's computer is freed, or it would stay busy and sparks and drops would
				// skip it.
				if (m.state == Monster.AT)
					net.computers[m.target_c].busy = false;
				m.state = Monster.DYING;
				m.index = 0;
				m.cels = bill.dcels;
				// At level 3 a bill is worth 15.
				score += 5 * level;
				return;
			}
		}
		for (int i = 0; i < Horde.MAX_BILLS; i++) {
			if (bill.list[i].state == Monster.STRAY && bill.list[i].clickedstray(x, y)) {
				grabbed = i;
				ui.set_cursor(bill.list[i].cargo);
				return;
			}
		}
		if (bucket.clicked(x, y)) {
			grabbed = -1;
			ui.set_cursor(-2);
		}
	}

	synchronized void button_release(int x, int y) {
		// The stray may have changed state since it was grabbed.
		if (grabbed >= 0 && bill.list[grabbed].state == Monster.STRAY) {
			for (int i = 0; i < net.units; i++) {
				Computer c = net.computers[i];
				if (c.os == Library.OFF && !c.busy && INTERSECT(x-OS.width/2, y-OS.height/2, OS.width, OS.height, c.x, c.y, net.width, net.height)) {
					c.os = bill.list[grabbed].cargo;
					bill.list[grabbed].state = Monster.OFF;
					net.off--;
					net.base++;
					break;
				}
			}
		}
		// Stops at the first cable doused, so one drop puts out at most one spark.
		if (grabbed == -1)
			for (int i = 0; i < net.ncables && !net.cables[i].douse(x, y); i++)
				;
		grabbed = -2;
	}
}
