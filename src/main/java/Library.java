public class Library {
	static final int WINGDOWS=0;
	static final int OFF=-1;
	Picture[]	os = new Picture[7];
	int	width,height;		// size of the logos
	JBill2		game;

	void load_pix() {
		// WINGDOWS first, then one OS for each CPU type 1..6 of Network.pictures
		String s[] = {"wingdows", "macos", "nextstep", "irix", "sunos", "os2", "bsd"};
		for (int i=0; i < 7; ++i) {
			os[i] = new Picture(game);
			os[i].load(s[i]);
		}
		width = os[0].width;
		height = os[0].height;
	}

	public Library(JBill2 g) {
		game=g;
	}
}
