/*
 * Tests the simplechess applet through its board view, piece palette and buttons, and then tests
 * chessboard's rules directly. open builds the game in a shell and waits until the computer's
 * thread, Sieuwert, has no move in progress and is parked in suspend. Clicks map square names to
 * board pixels, and edit mode with palette picks places or removes pieces before play resumes. The
 * second half checks move generation against perft counts, castling, en passant, promotion, mate
 * and stalemate detection, and the evaluation.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SimplechessTest {

	simplechess game;

	AppletShell shell;

	@Before
	public void open() throws Exception {
		game = new simplechess();
		shell = new AppletShell("simplechess", 320, 320, false, false, game, new String[0]);
		waitForComputer();
	}

	@After
	public void close() {
		shell.dispose();
	}

	/** Field number of a square name such as "e2". */
	static int f(String sq) {
		// The board array is 12 squares wide with a two-square border. For example, a1 = 2 + 0 +
		// 12 * 2 = 26 and e2 = 2 + 4 + 12 * 3 = 42.
		return 2 + (sq.charAt(0) - 'a') + 12 * (2 + sq.charAt(1) - '1');
	}

	static int mv(String from, String to) {
		return chessboard.newmove(f(from), f(to));
	}

	void click(String... squares) {
		for (String sq : squares)
			game.Bview.mouseDown(null, 32 * (sq.charAt(0) - 'a') + 16, 32 * ('8' - sq.charAt(1)) + 16);
	}

	/** Palette: side 0 white, 1 black; row 0 pawn .. 5 king, 6 the empty field. */
	void pick(int side, int row) {
		// Each side has a 32-pixel column, and rows count upward from y 224. Row 0 is hit at y 208
		// and row 6 at y 16. Going by the pieces picked in these tests, rows 1 to 4 are rook,
		// knight, bishop and queen.
		game.selector.mouseDown(null, 32 * side + 16, 224 - 32 * row - 16);
	}

	void press(Button b) {
		// The button press goes through the applet's action method with an old-style Event, called
		// directly from the test thread.
		game.action(new Event(b, Event.ACTION_EVENT, b.getLabel()), b.getLabel());
	}

	int at(String sq) {
		return game.B.squares[f(sq)];
	}

	/** Waits until the computer has replied and its thread is parked again in suspend. */
	void waitForComputer() throws Exception {
		// Polls every 10 ms, up to about ten seconds, until the state has left PCMOVING and the
		// thread is parked again.
		for (int i = 0; i < 1000 && (game.state == simplechess.PCMOVING || !parked()); i++)
			Thread.sleep(10);
		assertTrue(game.state != simplechess.PCMOVING && parked());
	}

	boolean parked() {
		StackTraceElement[] s = game.Sieuwert.getStackTrace();
		// An empty stack trace, from a thread that has not started or has ended, counts as not
		// parked.
		return s.length > 0 && s[0].getMethodName().startsWith("suspend");
	}

	/** Position from the piece part of a FEN; kings and rooks on their start squares are unmoved. */
	static chessboard pos(String fen, int side) {
		chessboard b = new chessboard();
		String[] rows = fen.split("/");
		for (int r = 0; r < 8; r++) {
			int c = 0;
			for (char ch : rows[r].toCharArray()) {
				if (Character.isDigit(ch)) {
					for (int k = 0; k < ch - '0'; k++)
						b.squares[2 + c++ + 12 * (9 - r)] = chessboard.VOID;
					continue;
				}
				int black = Character.isLowerCase(ch) ? 1 : 0;
				int field = 2 + c++ + 12 * (9 - r);
				// The index in the string gives the piece code: p 2, r 6, n 8, b 10, q 12, k 14.
				// Black adds 1.
				int v = "  p   r n b q k".indexOf(Character.toLowerCase(ch)) + black;
				int base = black == 1 ? 108 : 24;
				// base + 6 is e1 or e8, and base + 2 and base + 9 are the a and h corners. A king
				// or rook standing there gets 100 added, so it counts as unmoved and castling
				// stays possible.
				if ((v - black == 14 && field == base + 6) || (v - black == 6 && (field == base + 2 || field == base + 9)))
					v += 100;
				b.squares[field] = v;
			}
		}
		// The move counter is set to the side, so the board reads 0 as White to move and 1 as
		// Black.
		b.moves = side;
		b.status = b.check(side) ? chessboard.CHECK : chessboard.OPEN;
		return b;
	}

	static long perft(chessboard b, int depth) {
		// list[0] holds the count and the moves follow in list[1..list[0]]. At depth 1 the count
		// is returned without playing the moves, and each domove is paired with an undomove, so
		// the board ends as it began.
		int[] list = b.listofmoves();
		if (depth == 1)
			return list[0];
		long n = 0;
		for (int i = 1; i <= list[0]; i++) {
			b.domove(list[i]);
			n += perft(b, depth - 1);
			b.undomove();
		}
		return n;
	}

	static boolean has(int[] list, int move) {
		for (int i = 1; i <= list[0]; i++)
			if (list[i] == move)
				return true;
		return false;
	}

	// ---- jobs, through the applet in its shell ----

	@Test
	public void theBoardAndItsStatusLineArePainted() {
		assertTrue(game.Bview.isShowing());
		assertEquals(256, game.Bview.getWidth());
		assertEquals(271, game.Bview.getHeight());
		BufferedImage im = new BufferedImage(256, 271, BufferedImage.TYPE_INT_RGB);
		game.Bview.paint(im.getGraphics());
		assertEquals(0xffffff, im.getRGB(144, 208) & 0xffffff); // white pawn on e2
		assertEquals(0x000080, im.getRGB(144, 48) & 0xffffff); // black pawn on e7
		assertEquals(0x80a080, im.getRGB(144, 144) & 0xffffff); // empty e4
		int text = 0;
		// The status line is drawn in the 15 rows below the 256-pixel board, and any non-black
		// pixel there counts as text.
		for (int x = 0; x < 256; x++)
			for (int y = 256; y < 271; y++)
				if ((im.getRGB(x, y) & 0xffffff) != 0)
					text++;
		assertTrue(text > 0);
	}

	@Test
	public void thePlayerMovesOnlyLegallyAndCanCastleAndTakeEnPassant() throws Exception {
		click("e7");
		assertEquals("You can't move that piece.", game.message.getText());
		click("e2", "e5");
		assertEquals("Your piece cannot go there.", game.message.getText());
		assertEquals(chessboard.PAWN, at("e2"));

		press(game.edit);
		// Edit mode clears f1 and g1 for castling and puts a white pawn on e5 for the en passant
		// test later.
		pick(0, 6);
		click("f1", "g1");
		pick(0, 0);
		click("e5");
		press(game.edit);
		click("e1", "g1");
		assertEquals(chessboard.KING, at("g1"));
		assertEquals(chessboard.ROOK, at("f1"));
		assertEquals(chessboard.VOID, at("h1"));
		waitForComputer();

		// the player moves Black's d7-d5 after taking back the computer's move
		press(game.undo);
		click("d7", "d5");
		waitForComputer();
		press(game.undo);
		click("e5", "d6");
		assertEquals(chessboard.PAWN, at("d6"));
		assertEquals(chessboard.VOID, at("d5"));
		waitForComputer();
	}

	@Test
	public void aPromotingPawnTakesThePieceChosenInThePalette() throws Exception {
		press(game.edit);
		// A white pawn goes to a7, and a8 and b8 are emptied so a7-a8 is a plain promotion.
		pick(0, 0);
		click("a7");
		pick(0, 6);
		click("a8", "b8");
		press(game.edit);
		click("a7", "a8");
		assertEquals(simplechess.USERSELECTPROMOTION, game.state);
		assertEquals("Your pawn can promote to another piece.", game.message.getText());
		pick(0, 5); // a king is no promotion
		assertEquals(simplechess.USERSELECTPROMOTION, game.state);
		// Only the palette row counts: row 2 in Black's column still gives a white knight.
		pick(1, 2);
		waitForComputer();
		assertEquals(chessboard.KNIGHT, at("a8"));
		assertEquals(chessboard.VOID, at("a7"));
	}

	@Test
	public void theComputerRepliesAndTakesAFreeQueen() throws Exception {
		press(game.edit);
		// A white queen on d6 is attacked by the c7 and e7 pawns, and the computer's reply is a
		// pawn taking it.
		pick(0, 4);
		click("d6");
		press(game.edit);
		click("a2", "a3");
		waitForComputer();
		assertEquals(2, game.B.moves);
		assertEquals(chessboard.PAWN + chessboard.BLACK, at("d6"));
		assertEquals(simplechess.USERGRABPIECE, game.state);
	}

	@Test
	public void thePlayersMateEndsTheGame() throws Exception {
		press(game.edit);
		// A bishop on c4 and a queen on h5 set up Qxf7 mate.
		pick(0, 3);
		click("c4");
		pick(0, 4);
		click("h5");
		press(game.edit);
		click("h5", "f7");
		assertEquals(chessboard.CHECKMATE, game.B.status);
		assertEquals("Game over.", game.message.getText());
		click("a7");
		assertEquals("Press newgame for a rematch.", game.message.getText());
		// Undo reopens the game after the mate, and play resumes with a2-a3.
		press(game.undo);
		click("a2", "a3");
		assertEquals(chessboard.PAWN, at("a3"));
		waitForComputer();
	}

	@Test
	public void theComputersMateEndsTheGame() throws Exception {
		press(game.edit);
		// Emptying f2, g2 and e7 lets the computer answer with Qh4 mate.
		pick(0, 6);
		click("f2", "g2", "e7");
		press(game.edit);
		click("a2", "a3");
		waitForComputer();
		assertEquals(chessboard.QUEEN + chessboard.BLACK, at("h4"));
		assertEquals(chessboard.CHECKMATE, game.B.status);
		assertEquals(simplechess.NOTHINGTODO, game.state);
		assertEquals("Game over.", game.message.getText());
	}

	@Test
	public void newGameSetsUpTheStartAndForgetsTheOldMoves() throws Exception {
		click("e2", "e4");
		waitForComputer();
		// A second click pair is given just before New Game, to check that it leaves nothing
		// behind.
		click("g1", "g2");
		press(game.newgame);
		assertArrayEquals(new chessboard().squares, game.B.squares);
		assertEquals(0, game.B.moves);
		// Back at the start position, f1-c4 is refused because e2 still blocks the bishop.
		click("f1", "c4");
		assertEquals(chessboard.BISSHOP, at("f1"));
		click("e2", "e4");
		assertEquals(chessboard.PAWN, at("e4"));
		waitForComputer();
	}

	@Test
	public void undoTakesBackOnePlyAndThePlayerMovesTheOtherSide() throws Exception {
		click("e2", "e4");
		waitForComputer();
		click("g1", "g2");
		press(game.undo);
		// After the undo, only the computer's ply is gone, and Black is to move, played by the
		// player.
		chessboard after = new chessboard();
		after.domove(mv("e2", "e4"));
		assertArrayEquals(after.squares, game.B.squares);
		assertEquals(1, game.B.getside());
		click("d7", "d6");
		assertEquals(chessboard.PAWN + chessboard.BLACK, at("d6"));
		waitForComputer();
		// Two undos take back the computer's reply and then d7-d6.
		press(game.undo);
		press(game.undo);
		assertArrayEquals(after.squares, game.B.squares);
	}

	@Test
	public void editPutsPiecesAndPlayStartsWhenBothKingsStand() throws Exception {
		click("g1", "g2");
		press(game.edit);
		assertEquals(simplechess.EDITING, game.state);
		pick(0, 4);
		click("d3");
		pick(0, 6);
		click("e8");
		// With e8 emptied Black has no king, so leaving edit mode is refused until a black king is
		// put there.
		press(game.edit);
		assertEquals(simplechess.EDITING, game.state);
		pick(1, 5);
		click("e8");
		press(game.edit);
		assertEquals(simplechess.USERGRABPIECE, game.state);
		assertEquals(0, game.B.moves);
		click("d3", "h7");
		assertEquals(chessboard.QUEEN, at("h7"));
		waitForComputer();
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void moveGenerationCountsMatchKnownPositions() {
		// These counts are widely published perft results: 8902 for the start position at depth 3,
		// and the counts for two standard test positions. 218 is the number of legal moves in a
		// position with the largest known count.
		assertEquals(8902, perft(new chessboard(), 3));
		assertEquals(2039, perft(pos("r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R", 0), 2));
		assertEquals(2812, perft(pos("8/2p5/3p4/KP5r/1R3p1k/8/4P1P1/8", 0), 3));
		assertEquals(218, pos("R6R/3Q4/1Q4Q1/4Q3/2Q4Q/Q4Q2/pp1Q4/kBNN1KB1", 0).listofmoves()[0]);
	}

	@Test
	public void castlingIsRefusedThroughCheckAndUndoneWithItsRook() {
		// The black rook on f8 covers f1, so castling king-side would pass through check, while
		// castling queen-side stays legal.
		chessboard b = pos("r3kr2/8/8/8/8/8/8/R3K2R", 0);
		int[] list = b.listofmoves();
		assertTrue(has(list, chessboard.newmove(f("e1"), f("c1"), chessboard.CAASTLE)));
		assertFalse(has(list, chessboard.newmove(f("e1"), f("g1"), chessboard.CASTLE)));
		b.domove(chessboard.newmove(f("e1"), f("c1"), chessboard.CAASTLE));
		assertEquals(chessboard.ROOK, b.squares[f("d1")]);
		assertEquals(chessboard.VOID, b.squares[f("a1")]);
		b.undomove();
		assertEquals(chessboard.FRESHKING, b.squares[f("e1")]);
		assertEquals(chessboard.FRESHROOK, b.squares[f("a1")]);
		assertEquals(chessboard.VOID, b.squares[f("d1")]);
	}

	@Test
	public void enPassantFollowsOnlyADoubleStepAndIsUndone() {
		// Black's double step d7-d5 lands beside the white e5 pawn, so the capture en passant is
		// legal. The single step d6-d5 below gives no such right.
		chessboard b = pos("4k3/3p4/8/4P3/8/8/8/4K3", 1);
		b.domove(mv("d7", "d5"));
		int ep = chessboard.newmove(f("e5"), f("d6"), chessboard.ENPASSANT);
		assertTrue(has(b.listofmoves(), ep));
		b.domove(ep);
		assertEquals(chessboard.VOID, b.squares[f("d5")]);
		assertEquals(chessboard.PAWN, b.squares[f("d6")]);
		b.undomove();
		assertEquals(chessboard.PAWN + chessboard.BLACK, b.squares[f("d5")]);
		assertEquals(chessboard.PAWN, b.squares[f("e5")]);

		chessboard s = pos("4k3/8/3p4/4P3/8/8/8/4K3", 1);
		s.domove(mv("d6", "d5"));
		assertFalse(has(s.listofmoves(), chessboard.newmove(f("e5"), f("d6"), chessboard.ENPASSANT)));
	}

	@Test
	public void aPawnPromotesToFourPiecesAndUndoGivesThePawnBack() {
		chessboard b = pos("r3k3/1P6/8/8/8/8/8/4K3", 0);
		int[] list = b.listofmoves();
		int n = 0;
		for (int i = 1; i <= list[0]; i++)
			if (chessboard.movefrom(list[i]) == f("b7"))
				n++;
		// b7-b8 and b7xa8, each with four promotion pieces, give 4 + 4 = 8 moves.
		assertEquals(8, n);
		b.domove(chessboard.newmove(f("b7"), f("a8"), chessboard.KNIGHT));
		assertEquals(chessboard.KNIGHT, b.squares[f("a8")]);
		b.undomove();
		assertEquals(chessboard.PAWN, b.squares[f("b7")]);
		// Undoing restores the captured rook together with its unmoved marker.
		assertEquals(chessboard.FRESHROOK + chessboard.BLACK, b.squares[f("a8")]);
	}

	@Test
	public void checkMateAndStalemateAreDetected() {
		// Ra8 is only check, because the king can step off the back rank. With f7, g7 and h7
		// blocking, it is mate. Qg6 leaves the h8 king with no move and no check, which is
		// stalemate, a DRAW.
		chessboard b = pos("4k3/8/8/8/8/8/8/R3K3", 0);
		b.visualdomove(mv("a1", "a8"));
		assertEquals(chessboard.CHECK, b.status);
		b = pos("6k1/5ppp/8/8/8/8/8/R3K3", 0);
		b.visualdomove(mv("a1", "a8"));
		assertEquals(chessboard.CHECKMATE, b.status);
		b = pos("7k/5K2/8/8/6Q1/8/8/8", 0);
		b.visualdomove(mv("g4", "g6"));
		assertEquals(chessboard.DRAW, b.status);
	}

	@Test
	public void theEvaluationMirrorsPawnsForBlackAndReadsTheSearchedBoard() {
		chessboard b = new chessboard();
		b.domove(mv("d2", "d4"));
		b.domove(mv("d7", "d5"));
		game.Sieuwert.board = b;
		// Symmetric d-pawn moves score 0. One extra white pawn on e3, added to the start position,
		// scores 100.
		assertEquals(0, game.Sieuwert.basicscore());
		b = new chessboard();
		b.squares[f("e3")] = chessboard.PAWN;
		game.Sieuwert.board = b;
		assertEquals(100, game.Sieuwert.basicscore());
	}
}
