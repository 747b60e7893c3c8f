/*
 * Tests the Solitaire applet through its play area. Mouse presses, drags and releases and button
 * ActionEvents run on the event thread, and after each one idle waits until card moves, automatic
 * play and painting have settled. lay sets up any board after a new game by resetting and
 * refilling the 13 stacks. The indices follow the deal: 0 to 6 are the columns, 7 to 10 the done
 * stacks, and 11 the 24-card stock. close stops the applet and disposes every frame, including the
 * help window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SolitaireTest {

	// Solitaire cards: suit * 13 + j, j 0..8 the 2..10, 9..11 J, Q, K and 12 the ace; suits 0, 3 black.
	static final int ACE = 12, TWO = 0, FOUR = 2, FIVE = 3, NINE = 7, TEN = 8, KING = 11;

	Solitaire sol;

	SolitairePlayArea area;

	@Before
	public void open() throws Exception {
		sol = new Solitaire();
		new AppletShell("Solitaire", 700, 520, false, false, sol, new String[0]);
		area = sol.playArea;
		// Tests draw and read the play area's off-screen image, so they start only once it exists.
		PokerTest.waitFor(() -> area.iBuffer != null);
	}

	@After
	public void close() {
		sol.stop();
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	void press(Button b) throws Exception {
		// Settling before the press means it starts with no move running. Settling after it lets
		// its effects finish before the caller asserts.
		idle();
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
		idle();
	}

	void idle() throws Exception {
		// The empty task returns only after the events queued before it have run. The poll then
		// waits until no move or automatic play is in progress and flagPaint is back to -1.
		EventQueue.invokeAndWait(() -> {}); // a repaint asked for has run
		PokerTest.waitFor(() -> !area.moveInProgress && !area.autoInProgress && area.flagPaint == -1);
	}

	void mouse(int id, int x, int y) throws Exception {
		EventQueue.invokeAndWait(() -> area.dispatchEvent(new MouseEvent(area, id, 0, 0, x, y, 1, false, 1)));
		idle();
	}

	/** Clicks stack s at its card i. */
	void click(SolitaireStack s, int i) throws Exception {
		// The offsets put the click inside the card's top-left corner.
		mouse(MouseEvent.MOUSE_PRESSED, s.getXPos(i) + 10, s.getYPos(i) + 5);
		mouse(MouseEvent.MOUSE_RELEASED, s.getXPos(i) + 10, s.getYPos(i) + 5);
	}

	/** Drags the cards of from, its card i up, onto stack to. */
	void drag(SolitaireStack from, int i, SolitaireStack to) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, from.getXPos(i) + 10, from.getYPos(i) + 5);
		// The drag passes through (350, 400), and the drop lands 30 pixels into the destination's
		// first card position.
		mouse(MouseEvent.MOUSE_DRAGGED, 350, 400);
		mouse(MouseEvent.MOUSE_RELEASED, to.getXPos(0) + 30, to.getYPos(0) + 30);
	}

	/** Empties the board, then lays each stack's cards, the last (on done stacks all) face up. */
	void lay(int[]... cards) throws Exception {
		// New Game comes first, so the counters move on, and then every stack is emptied. Stacks
		// with no array given stay empty.
		press(sol.bNewGame);
		for (int s = 0; s < 13; s++) {
			area.stack[s].reset();
			for (int i = 0; s < cards.length && cards[s] != null && i < cards[s].length; i++)
				area.stack[s].addCard(cards[s][i], i == cards[s].length - 1 || s > 6);
		}
		area.repaint();
		idle();
	}

	int[] count() {
		int[] n = new int[13];
		for (int s = 0; s < 13; s++)
			n[s] = area.stack[s].getNCards();
		return n;
	}

	/** Waits until the play area's picture changes. */
	void animates() throws Exception {
		BufferedImage b = (BufferedImage) area.iBuffer;
		// A snapshot of all pixels is taken, and waitFor passes as soon as any pixel differs from
		// it.
		int[] before = b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
		PokerTest.waitFor(() -> !Arrays.equals(before, b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth())));
	}

	@Test
	public void theCardShowRunsBeforeTheFirstGameAndAfterAWin() throws Exception {
		animates();
		// Each done stack holds ace through queen of its suit, 12 cards, and each of columns 0 to
		// 3 holds that suit's king. A stock click lets the kings go up, filling the last done
		// stack to 13 and ending the game.
		int[] done = new int[12];
		for (int j = 0; j < 11; j++)
			done[j + 1] = j;
		done[0] = ACE;
		int[][] board = new int[11][];
		for (int s = 0; s < 4; s++) {
			board[s] = new int[] { s * 13 + KING };
			board[7 + s] = new int[12];
			for (int j = 0; j < 12; j++)
				board[7 + s][j] = s * 13 + done[j];
		}
		lay(board);
		click(area.closeStack, 0);
		assertEquals(13, area.stack[10].getNCards());
		assertFalse(sol.gameOnDisplay);
		assertEquals(2, sol.gamesPlayed);
		// New Game costs 52. The +20 matches four kings going up at 5 points each, the amount the
		// drag test sees per card.
		assertEquals(-52 + 20, sol.score);
		animates();
	}

	@Test
	public void newGameDealsSevenColumnsAndTheStock() throws Exception {
		press(sol.bNewGame);
		HashSet<Integer> cards = new HashSet<Integer>();
		for (int s = 0; s < 13; s++)
			for (int i = 0; i < area.stack[s].getNCards(); i++)
				cards.add(area.stack[s].getIthCard(i));
		assertEquals(52, cards.size());
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 0, 0, 0, 0, 24, 0]", Arrays.toString(count()));
		for (int s = 0; s < 7; s++)
			assertFalse(area.stack[s].isTopCardClosed());
		assertEquals("Games: 1 Score: -52", sol.results.getText());
	}

	@Test
	public void theStockTurnsOverThreeAndRecyclesWhenEmpty() throws Exception {
		press(sol.bNewGame);
		// One click turns three cards, so 24 becomes 21. Eight clicks in all empty the stock, and
		// a click on the empty stock moves the open pile back.
		click(area.closeStack, 0);
		assertEquals(21, area.closeStack.getNCards());
		for (int i = 0; i < 7; i++)
			click(area.closeStack, 0);
		int open = area.openStack.getNCards();
		assertTrue(area.closeStack.isEmpty() && open > 0);
		click(area.closeStack, 0);
		assertEquals(open, area.closeStack.getNCards());
		assertTrue(area.openStack.isEmpty());
	}

	@Test
	public void cardsMoveByTheRulesAndInvalidDropsReturn() throws Exception {
		// Suits 1 and 2 are red, and suits 0 and 3 are black. Stack 7 is a done stack holding ace,
		// two, three and four of suit 3.
		int red9 = 13 + NINE, black10 = TEN, black4 = 39 + FOUR, red5 = 26 + FIVE;
		lay(new int[] { red9 }, new int[] { black10 }, new int[] {}, new int[] { 39 + KING }, new int[] { red5 },
				new int[] {}, new int[] {}, new int[] { 39 + ACE, 39 + TWO, 39 + 1, black4 });
		drag(area.stack[0], 0, area.stack[3]); // 9 on a king
		assertEquals(1, area.stack[0].getNCards());
		drag(area.stack[0], 0, area.stack[1]); // red 9 on black 10
		assertEquals(red9, area.stack[1].topCard());
		// The nine lying on the ten moves with it, and an empty column refuses a ten, so the
		// column keeps both cards.
		drag(area.stack[1], 0, area.stack[2]); // 10 to an empty column
		assertEquals(2, area.stack[1].getNCards());
		drag(area.stack[3], 0, area.stack[2]); // the king may go there
		assertEquals(39 + KING, area.stack[2].topCard());
		int score = sol.score;
		// Taking the black four off its done stack onto the red five costs 5 points, and moving it
		// back returns them.
		drag(area.stack[7], 3, area.stack[4]); // off a done stack
		assertEquals(black4, area.stack[4].topCard());
		assertEquals(score - 5, sol.score);
		drag(area.stack[4], 1, area.stack[7]);
		assertEquals(black4, area.stack[7].topCard());
		assertEquals(score, sol.score);
	}

	@Test
	public void lazyBonesTurnsUpFaceDownCardsByItself() throws Exception {
		lay();
		area.stack[0].addCard(5, false);
		area.stack[1].addCard(20, false);
		// Clicking a face-down top card turns it up. A stock click turns up stack 0 only once Lazy
		// Bones is on.
		click(area.stack[1], 0); // a click turns one up
		assertFalse(area.stack[1].isTopCardClosed());
		click(area.closeStack, 0);
		assertTrue(area.stack[0].isTopCardClosed());
		press(sol.bLazyBones);
		assertEquals("I Am Lazy", sol.bLazyBones.getLabel());
		click(area.closeStack, 0);
		assertFalse(area.stack[0].isTopCardClosed());
	}

	@Test
	public void singleCardModeDealsAgainAndTurnsOverOneCard() throws Exception {
		press(sol.bNewGame);
		press(sol.bSingleCard);
		assertEquals("Move single card", sol.bSingleCard.getLabel());
		assertEquals("Buy turnOver for 75 points", sol.bBuyExtra.getLabel());
		// Switching to single-card mode deals a new game, so a second 52-point charge gives -104.
		assertEquals("Games: 2 Score: -104", sol.results.getText());
		assertEquals(24, area.closeStack.getNCards());
		click(area.closeStack, 0);
		assertEquals(23, area.closeStack.getNCards());
	}

	@Test
	public void aBoughtTurnoverLetsTheEmptyStockRecycleOnceMore() throws Exception {
		press(sol.bSingleCard);
		// Without a turnover bought, the 25th click finds the stock empty and leaves it empty.
		// Buying a turnover costs 75 points and lets the next click recycle the stock.
		for (int i = 0; i < 24; i++)
			click(area.closeStack, 0);
		click(area.closeStack, 0);
		assertTrue(area.closeStack.isEmpty());
		int score = sol.score;
		press(sol.bBuyExtra);
		assertEquals(score - 75, sol.score);
		click(area.closeStack, 0);
		assertFalse(area.closeStack.isEmpty());
	}

	@Test
	public void helpOpensItsWindow() throws Exception {
		press(sol.bHelp);
		Frame help = null;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("SolitaireHelp") && f.isShowing())
				help = f;
		assertTrue(((TextArea) help.getComponent(0)).getText().contains("Lazy Bones"));
	}

	@Test
	public void movesFollowTheRules() {
		SolitaireStack[] s = area.stack;
		// Columns take an alternating-colour card one rank lower, and an empty column takes only a
		// king (13 + 10 is a queen). A done stack takes an ace when empty, then the next rank of
		// the same suit.
		Object[][] moves = { // card moved, top of the destination (-1 none), destination, allowed
				{ 13 + NINE, TEN, 1, true }, { 26 + NINE, 39 + TEN, 1, true }, { NINE, 39 + TEN, 1, false },
				{ 13 + FIVE, TEN, 1, false }, { 39 + KING, -1, 1, true }, { 13 + 10, -1, 1, false },
				{ ACE, -1, 7, true }, { TWO, -1, 7, false }, { 26 + TWO, 26 + ACE, 7, true },
				{ 13 + TWO, 26 + ACE, 7, false }, { FOUR, ACE, 7, false } };
		for (Object[] m : moves) {
			SolitaireStack src = s[0], dst = s[(Integer) m[2]];
			src.reset();
			dst.reset();
			src.addCard((Integer) m[0], true);
			if ((Integer) m[1] >= 0)
				dst.addCard((Integer) m[1], true);
			assertEquals(Arrays.toString(m), m[3], area.isMovePossible(src, dst, 0));
		}
		s[1].reset();
		// A face-down top card refuses any drop.
		s[1].addCard(TEN, false); // face down
		assertFalse(area.isMovePossible(s[0], s[1], 0));
		// The open pile takes no dropped card.
		assertFalse(area.isMovePossible(s[0], area.openStack, 0));
		// Stack 0 now holds two cards, so moving from index 0 would carry both, and a done stack
		// takes only a single top card.
		s[0].addCard(ACE, true);
		s[7].reset();
		assertFalse("only a top card goes up", area.isMovePossible(s[0], s[7], 0));
	}
}
