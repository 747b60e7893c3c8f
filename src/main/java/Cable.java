public class Cable {
	int	c1,c2;			// the computers it joins
	int	x1,y1,x2,y2;		// its ends
	boolean	active;			// a spark runs
	int	to;			// the computer the spark runs to
	int	x,y;			// the spark's centre
	int	index;			// spark picture
	int	delay;			// ticks before a new spark
	JBill2	game;

	void setup() {
		Network net = game.net;
		c1 = game.RAND(0, net.units-1);
		do
			c2 = game.RAND(0, net.units-1);
		while (c2 == c1);
		x1 = net.computers[c1].x + net.width/2;
		y1 = net.computers[c1].y + net.height/2;
		x2 = net.computers[c2].x + net.width/2;
		y2 = net.computers[c2].y + net.height/2;
		active = false;
		delay = 0;
	}

	void draw() {
		game.ui.draw_line(x1, y1, x2, y2);
		if (active)
			game.ui.draw(game.spark.pictures[index], x-game.spark.width/2, y-game.spark.height/2);
	}

	// A spark starts from a WINGDOWS end and turns the other end to WINGDOWS when it arrives.
	void update() {
		Computer a = game.net.computers[c1];
		Computer b = game.net.computers[c2];
		if (!active) {
			if (delay > 0) {
				delay--;
				return;
			}
			if (a.os == Library.WINGDOWS && b.os != Library.WINGDOWS) {
				active = true; to = c2; x = x1; y = y1;
			} else if (b.os == Library.WINGDOWS && a.os != Library.WINGDOWS) {
				active = true; to = c1; x = x2; y = y2;
			}
			return;
		}
		int tx = (to == c2) ? x2 : x1;
		int ty = (to == c2) ? y2 : y1;
		int d = (int) Math.sqrt((tx-x)*(tx-x) + (ty-y)*(ty-y));
		index = 1 - index;
		if (d > Spark.speed) {
			x += (tx-x)*Spark.speed/d;
			y += (ty-y)*Spark.speed/d;
			return;
		}
		active = false;
		Computer c = game.net.computers[to];
		// A computer a bill works on is left to the bill, so the counts stay right.
		if (c.busy || c.os == Library.WINGDOWS)
			return;
		if (c.os == Library.OFF)
			game.net.off--;
		else
			game.net.base--;
		game.net.win++;
		c.os = Library.WINGDOWS;
	}

	// The bucket dropped at (px,py) puts out a spark under it.
	boolean douse(int px, int py) {
		Bucket bu = game.bucket;
		if (!active || !game.INTERSECT(px-bu.width/2, py-bu.height/2, bu.width, bu.height, x-game.spark.width/2, y-game.spark.height/2, game.spark.width, game.spark.height))
			return false;
		active = false;
		delay = 20;
		return true;
	}

	public Cable(JBill2 g) {
		game=g;
	}
}
