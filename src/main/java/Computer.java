public class Computer {
	static final int TOASTER=0;
	int	type;			// CPU, index into net.pictures
	int	os;			// index into OS.os, or Library.OFF
	int	x,y;
	boolean	busy;			// a bill works on it
	JBill2	game;

	// Places computer i clear of computers 0..i-1; 0 when no place was found.
	int setup(int i) {
		Network net = game.net;
		for (int tries=0; tries < 1000; tries++) {
			x = game.RAND(0, 400-net.width);
			y = game.RAND(game.bucket.height, 380-net.height);
			int j;
			for (j=0; j < i; j++)
				if (game.INTERSECT(x-10, y-10, net.width+20, net.height+20, net.computers[j].x, net.computers[j].y, net.width, net.height))
					break;
			if (j == i) {
				type = game.RAND(1, Network.NUM_SYS);
				os = type;
				busy = false;
				return 1;
			}
		}
		return 0;
	}

	void draw() {
		game.ui.draw(game.net.pictures[type], x, y);
		if (os != Library.OFF)
			game.ui.draw(game.OS.os[os], x+5, y+5);
	}

	// The stray OS lying on this computer, or -1.
	int find_stray() {
		for (int i=0; i < Horde.MAX_BILLS; i++) {
			Monster m = game.bill.list[i];
			if (m.state == Monster.STRAY && game.INTERSECT(m.x, m.y, game.OS.width, game.OS.height, x, y, game.net.width, game.net.height))
				return i;
		}
		return -1;
	}

	public Computer(JBill2 g) {
		game=g;
	}
}
