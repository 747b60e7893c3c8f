/*
 * Drives a Poker applet hosted in an AppletShell frame by pressing its buttons and clicking its
 * cards, then checks the buttons' enabled state and labels, the player's dollars and bet, and the
 * table status text. Each test gets a fresh Poker and shell from open, and close disables Timer1
 * before disposing the frame. Presses and clicks run on the AWT event thread through
 * invokeAndWait, while the deal and the discard, which finish later, are awaited by polling in
 * waitFor. playHand forces chosen cards into a dealt hand and holds all five so the discard scores
 * exactly them, and the last test ranks hands on a standalone Hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PokerTest {

	Poker poker;

	AppletShell shell;

	@Before
	public void open() {
		poker = new Poker();
		shell = new AppletShell("Poker", 600, 200, false, false, poker, new String[0]);
	}

	@After
	public void close() {
		// Timer1 is disabled before the frame goes, so a test leaves no running timer acting on
		// its applet after it ends.
		poker.Timer1.enable(false);
		shell.dispose();
	}

	void press(Button b) throws Exception {
		// Asserting first makes a press on a disabled button fail the test, rather than
		// dispatching an event a user could not have caused.
		assertTrue(b.getLabel() + " is enabled", b.isEnabled());
		// invokeAndWait returns only after the listener has run on the event thread, so the
		// assertions that follow a press see its effects.
		EventQueue.invokeAndWait(() -> b.dispatchEvent(
				new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	void clickCard(int i) throws Exception {
		// The click lands at x = i * 80 + 60 and y = 70, so card 0 is hit at x 60 and card 4 at x
		// 380, one card every 80 pixels.
		EventQueue.invokeAndWait(() -> poker.dispatchEvent(new MouseEvent(poker, MouseEvent.MOUSE_CLICKED,
				0, 0, i * 80 + 60, 70, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Checks once before sleeping, so a condition that already holds returns at once. Otherwise it
	 * polls up to 200 times at 50 ms, about ten seconds, before the assertion fails.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 200 && !ok; i++) {
			Thread.sleep(50);
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	void deal() throws Exception {
		press(poker.cmdDeal);
		// Checked straight after the press, before the dealing finishes, so both bet buttons must
		// close as soon as Deal is pressed.
		assertFalse("no bet while dealing", poker.cmdBet1.isEnabled() || poker.cmdBet5.isEnabled());
		// The deal completes later, and the hold prompt in TableStatus is the sign that it has.
		waitFor(() -> poker.TableStatus.equals("Click on cards to hold..."));
	}

	void discard() throws Exception {
		press(poker.cmdDiscard);
		// A finished discard leaves the bet cleared to zero, which is what the poll waits for.
		waitFor(() -> poker.Player1.getBet() == 0);
	}

	/** Plays a dealt hand as the given cards, all held, so the discard scores exactly them. */
	void playHand(int... cards) throws Exception {
		deal();
		for (int i = 0; i < 5; i++) {
			// setCard overwrites the dealt card, and the click holds it, so the discard replaces
			// none of the five.
			poker.Player1.setCard(i, cards[i]);
			clickCard(i);
		}
		discard();
	}

	/** The hand's cards, each checked to be a real card. */
	HashSet<Integer> cards() {
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			int c = poker.Player1.getCard(i);
			// Valid card values run from 1 to 52, the same range that card() produces.
			assertTrue("card " + c, c >= 1 && c <= 52);
			seen.add(c);
		}
		return seen;
	}

	/** Poker card value: ranks 2..14 (ace 14), suits 0..3. */
	static int card(int rank, int suit) {
		// For example, card(2, 0) = 0 * 13 + 2 - 1 = 1, and card(14, 3) = 39 + 14 - 1 = 52.
		return suit * 13 + rank - 1;
	}

	@Test
	public void newGameGivesAHundredDollarsAndOpensTheBets() throws Exception {
		// Bets stay closed until the first press of the Deal button starts the game with $100.
		assertFalse(poker.cmdBet1.isEnabled());
		press(poker.cmdDeal);
		assertEquals(100, poker.Player1.getDollars());
		assertEquals("Deal", poker.cmdDeal.getLabel());
		assertFalse(poker.cmdDeal.isEnabled());
		assertTrue(poker.cmdBet1.isEnabled() && poker.cmdBet5.isEnabled());
	}

	@Test
	public void betsMoveDollarsToTheBetAndOpenTheDeal() throws Exception {
		press(poker.cmdDeal);
		press(poker.cmdBet5);
		press(poker.cmdBet1);
		// 100 - 5 - 1 = 94 dollars left, and a bet of 5 + 1 = 6.
		assertEquals(94, poker.Player1.getDollars());
		assertEquals(6, poker.Player1.getBet());
		assertEquals("Bet:6", poker.lblBet.getText());
		assertTrue(poker.cmdDeal.isEnabled());
	}

	@Test
	public void dealGivesFiveDifferentCardsThenAsksForHolds() throws Exception {
		press(poker.cmdDeal);
		press(poker.cmdBet1);
		deal();
		assertEquals(5, cards().size());
		assertTrue(poker.cmdDiscard.isEnabled());
	}

	@Test
	public void aClickOnACardHoldsItAndASecondReleasesIt() throws Exception {
		press(poker.cmdDeal);
		press(poker.cmdBet1);
		deal();
		clickCard(3);
		assertEquals(1, poker.Player1.getCardStatus(3));
		assertEquals(0, poker.Player1.getCardStatus(2) + poker.Player1.getCardStatus(4));
		clickCard(3);
		assertEquals(0, poker.Player1.getCardStatus(3));
	}

	@Test
	public void discardReplacesOnlyTheCardsNotHeld() throws Exception {
		press(poker.cmdDeal);
		press(poker.cmdBet1);
		deal();
		int[] before = new int[5];
		for (int i = 0; i < 5; i++)
			before[i] = poker.Player1.getCard(i);
		clickCard(0);
		clickCard(2);
		discard();
		HashSet<Integer> seen = cards();
		for (int i = 0; i < 5; i++)
			if (i == 0 || i == 2)
				assertEquals(before[i], poker.Player1.getCard(i));
			else
				assertNotEquals(before[i], poker.Player1.getCard(i));
		for (int c : before)
			seen.add(c);
		// The five original cards plus three replacements give 5 + 3 = 8 distinct values, so no
		// replacement repeats a card that was dealt before.
		assertEquals(8, seen.size());
		assertFalse(poker.cmdDiscard.isEnabled());
	}

	@Test
	public void theScoredHandIsPaidByThePayTable() throws Exception {
		press(poker.cmdDeal);
		press(poker.cmdBet5);
		// Queens over sixes pays 6 per dollar, so a bet of 5 wins 30. The 95 left after the bet
		// plus 30 gives the 125 checked below.
		playHand(card(6, 0), card(12, 1), card(6, 2), card(12, 3), card(12, 0));
		assertEquals("Full House (Bet of 5 wins $30!)", poker.TableStatus);
		assertEquals(125, poker.Player1.getDollars());
		assertEquals("Bet:0", poker.lblBet.getText());
		assertTrue(poker.cmdBet1.isEnabled() && poker.cmdBet5.isEnabled());
	}

	@Test
	public void afterAHandTheFiveDollarBetOpensOnlyIfTheBalanceCoversIt() throws Exception {
		press(poker.cmdDeal);
		// Nineteen bets of 5 and two of 1 stake 97, leaving $3. A losing hand keeps those 3, which
		// cover a $1 bet but not a $5 bet.
		for (int i = 0; i < 19; i++)
			press(poker.cmdBet5);
		press(poker.cmdBet1);
		press(poker.cmdBet1);
		playHand(card(2, 0), card(5, 1), card(7, 2), card(9, 3), card(11, 0));
		assertEquals("Try again...", poker.TableStatus);
		assertEquals(3, poker.Player1.getDollars());
		assertTrue(poker.cmdBet1.isEnabled());
		assertFalse(poker.cmdBet5.isEnabled());
	}

	@Test
	public void losingTheLastDollarEndsTheGameAndNewGameStartsAgain() throws Exception {
		press(poker.cmdDeal);
		// Twenty bets of 5 stake the whole $100, so both bet buttons close. The pair of tens below
		// scores nothing and the game ends.
		for (int i = 0; i < 20; i++)
			press(poker.cmdBet5);
		assertFalse(poker.cmdBet1.isEnabled() || poker.cmdBet5.isEnabled());
		playHand(card(10, 0), card(10, 1), card(3, 2), card(8, 3), card(13, 0));
		assertEquals("You're Broke!", poker.TableStatus);
		assertEquals(0, poker.Player1.getDollars());
		assertEquals("New Game", poker.cmdDeal.getLabel());
		press(poker.cmdDeal);
		assertEquals(100, poker.Player1.getDollars());
	}

	@Test
	public void handsAreRankedAndPaidByThePayTable() {
		// Each row holds the expected score text, the payout per dollar and five cards. A pair of
		// jacks or aces pays 1, while a pair of tens or no pair gives empty text and 0. Ace-low
		// and ace-high straights both count as Straight.
		Object[][] hands = {
				{ "Two Of A Kind", 1, new int[] { card(11, 0), card(11, 2), card(2, 1), card(5, 3), card(9, 0) } },
				{ "Two Of A Kind", 1, new int[] { card(14, 1), card(3, 0), card(14, 3), card(7, 2), card(9, 1) } },
				{ "", 0, new int[] { card(10, 0), card(10, 2), card(2, 1), card(5, 3), card(9, 0) } },
				{ "", 0, new int[] { card(12, 0), card(13, 1), card(14, 2), card(2, 3), card(3, 0) } },
				{ "Two Pair", 2, new int[] { card(4, 0), card(9, 1), card(4, 2), card(13, 3), card(9, 0) } },
				{ "Three Of A Kind", 3, new int[] { card(7, 0), card(7, 1), card(2, 2), card(7, 3), card(13, 0) } },
				{ "Straight", 4, new int[] { card(14, 0), card(2, 1), card(3, 2), card(4, 3), card(5, 0) } },
				{ "Straight", 4, new int[] { card(10, 0), card(11, 1), card(12, 2), card(13, 3), card(14, 0) } },
				{ "Full House", 6, new int[] { card(6, 0), card(12, 1), card(6, 2), card(12, 3), card(12, 0) } },
				{ "Flush", 9, new int[] { card(2, 2), card(5, 2), card(8, 2), card(11, 2), card(13, 2) } },
				{ "Four Of A Kind", 25, new int[] { card(9, 0), card(9, 1), card(9, 2), card(9, 3), card(2, 0) } },
				{ "Straight Flush", 50, new int[] { card(5, 1), card(6, 1), card(7, 1), card(8, 1), card(9, 1) } },
				{ "Royal Flush", 800, new int[] { card(14, 3), card(13, 3), card(12, 3), card(11, 3), card(10, 3) } } };
		for (Object[] h : hands) {
			// The ranking is checked on a plain Hand of five cards, with no applet or event thread
			// involved.
			Hand hand = new Hand(5);
			int[] cards = (int[]) h[2];
			for (int i = 0; i < 5; i++)
				hand.setCard(i, cards[i]);
			int score = hand.getScore();
			assertEquals(h[0], hand.getScoreText(score));
			assertEquals(h[0] + " odds", h[1], hand.getScoreOdds(score));
		}
	}
}
