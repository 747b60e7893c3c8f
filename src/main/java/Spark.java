/**
 * Two spark frames are read by load_pix, which must run before width and height are used; delay
 * pads the elapsed milliseconds out to a 20 ms frame.
 */
public class Spark {
	static final int speed=5;
	Picture[]	pictures = new Picture[2];
	int	width,height;		// size of the pictures
	JBill2		game;
		
	int delay(int t_milli) {
		return(game.MAX(20-t_milli, 0));
	}

	void load_pix() {
		for (int i=0; i < 2; ++i) {
			pictures[i] = new Picture(game);
			pictures[i].load("spark",i);
		}
		width = pictures[0].width;
		height = pictures[0].height;
	}
	
	public Spark(JBill2 g) {
		game=g;
	}
}
