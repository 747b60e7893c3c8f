/*
 * Plays the play blackjack applet in a 700 by 300 AppletShell by sending mouse events at x 50 on
 * the Deal, Hit and Stay rows, then checks both its fields and the pixels that a Robot captures
 * from the screen. A card's value is its int mod 13 plus one, with faces counting 10 and an ace 11
 * or 1, as the totals in the last test show. Screen checks wait for the colour to appear, because
 * painting runs after the event returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlayTest {

	static final int DEAL = 60, HIT = 90, STAY = 120; // button rows

	play applet;

	Robot robot;

	AppletShell shell;

	@Before
	public void open() throws Exception {
		applet = new play();
		shell = new AppletShell("play", 700, 300, false, false, applet, new String[0]);
		robot = new Robot();
		PokerTest.waitFor(() -> applet.width == 700); // the first paint has run
		robot.waitForIdle(); // and every paint the showing asked for
	}

	@After
	public void close() {
		shell.dispose();
	}

	void mouse(int id, int y) throws Exception {
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(
				new MouseEvent(applet, id, 0, 0, 50, y, 1, false, MouseEvent.BUTTON1)));
		robot.waitForIdle(); // a repaint it asked for has run
	}

	void click(int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, y);
		mouse(MouseEvent.MOUSE_RELEASED, y);
	}

	/** Waits until the window shows colour c at (x, y) of the applet, or fails. */
	void shows(Color c, int x, int y) throws Exception {
		shows(c, x, y, 1, 1);
	}

	/** Waits until colour c shows somewhere in the given part of the applet, or fails. */
	void shows(Color c, int x, int y, int w, int h) throws Exception {
		Point p = applet.getLocationOnScreen();
		// The applet's screen position is read once, and each capture is scanned row by row with
		// pixel i at (i mod w, i / w).
		PokerTest.waitFor(() -> {
			BufferedImage shot = robot.createScreenCapture(new Rectangle(p.x + x, p.y + y, w, h));
			for (int i = 0; i < w * h; i++)
				if (shot.getRGB(i % w, i / w) == c.getRGB())
					return true;
			return false;
		});
	}

	/** Waits until the result shows in colour c. */
	void result(Color c) throws Exception {
		shows(c, 10, 145, 60, 40);
	}

	int total(int[] cards, int n) {
		return applet.get_total(cards, n);
	}

	@Test
	public void aHandIsDealtAtStartWithTheDealersFirstCardDownAndDealOnlyOnceItIsOver() throws Exception {
		assertEquals(2, applet.number_of_dealer_cards);
		assertEquals(2, applet.number_of_player_cards);
		assertEquals("Cards dealt: 4", shell.getTitle());
		shows(Color.red, 105, 70); // the red grid of the back
		shows(Color.red, 195, 133);
		click(DEAL);
		assertFalse(applet.hand_done);
		// A Deal in mid-hand does nothing: the first four cards are still the only ones dealt.
		assertEquals(4, applet.card_count);
		click(STAY);
		// Once Stay ends the hand, Deal starts a fresh two-card hand with the hole card face down
		// again.
		click(DEAL);
		assertFalse(applet.hand_done);
		assertEquals(2, applet.number_of_dealer_cards);
		assertEquals(2, applet.number_of_player_cards);
		shows(Color.red, 105, 70);
	}

	@Test
	public void hitMeAddsACardAndGoingOver21EndsTheHand() throws Exception {
		System.arraycopy(new int[] { 1, 2 }, 0, applet.player_cards, 0, 2); // 2, 3: one card cannot bust
		click(HIT);
		assertEquals(3, applet.number_of_player_cards);
		assertEquals("Cards dealt: 5", shell.getTitle());
		assertFalse(applet.hand_done);
		System.arraycopy(new int[] { 12, 11, 10 }, 0, applet.player_cards, 0, 3); // K, Q, J
		click(HIT);
		// K, Q and J make 30, over 21, so the hand ends without the dealer drawing.
		assertTrue(applet.hand_done);
		assertEquals(2, applet.number_of_dealer_cards);
		result(Color.red); // Player BUSTED Dealer WINS
		// A further Hit after the bust still adds a card.
		click(HIT);
		assertEquals(4, applet.number_of_player_cards);
	}

	@Test
	public void stayTurnsTheDealersCardUpTheDealerDrawsTo17AndTheResultShows() throws Exception {
		click(STAY);
		assertTrue(applet.hand_done);
		int dealer = total(applet.dealer_cards, applet.number_of_dealer_cards);
		int player = total(applet.player_cards, applet.number_of_player_cards);
		assertTrue(dealer >= 17);
		// The dealer stopped at its first total of 17 or more, so without its last card it was
		// under 17.
		if (applet.number_of_dealer_cards > 2)
			assertTrue(total(applet.dealer_cards, applet.number_of_dealer_cards - 1) < 17);
		// Green means a player win, including a dealer bust, yellow a tie and red a loss.
		result(dealer > 21 || player > dealer ? Color.green : dealer == player ? Color.yellow : Color.red);
		shows(Color.white, 105, 70); // the hole card, face up
	}

	@Test
	public void eachOutcomeShowsInItsColour() throws Exception {
		// Each dealer holds K and 7, a total of 17; the players hold K with 8, 7 and 6, giving 18,
		// 17 and 16 for a win, a tie and a loss.
		int[][] hands = { { 12, 6, 12, 7 }, { 12, 6, 12, 6 }, { 12, 6, 12, 5 } };
		Color[] shown = { Color.green, Color.yellow, Color.red };
		for (int i = 0; i < 3; i++) {
			System.arraycopy(hands[i], 0, applet.dealer_cards, 0, 2); // 17: the dealer stays
			System.arraycopy(hands[i], 2, applet.player_cards, 0, 2);
			click(STAY);
			result(shown[i]);
			click(DEAL);
		}
	}

	@Test
	public void aButtonShowsPressedWhileHeld() throws Exception {
		Point p = applet.getLocationOnScreen();
		shows(Color.white, 10, DEAL); // raised: a light left edge
		mouse(MouseEvent.MOUSE_PRESSED, DEAL); // mid-hand Deal does nothing
		assertFalse(Color.white.equals(robot.getPixelColor(p.x + 10, p.y + DEAL)));
		assertEquals(2, applet.number_of_player_cards);
		mouse(MouseEvent.MOUSE_RELEASED, DEAL);
		shows(Color.white, 10, DEAL);
	}

	@Test
	public void handsCountAcesAsElevenWhereTheyFitAndFacesAsTen() {
		int[][] hands = { { 0, 8 }, { 0, 13, 8 }, { 0, 26 }, { 0, 4, 12 }, { 12, 11, 1 }, { 0, 13, 26, 39 },
				{ 0, 25 }, { 0, 13, 26, 39, 6 } };
		// Ace and 9 make 20; ace, 5 and K would make 26, so the ace counts 1 for 16; four aces are
		// 11 plus three 1s, 14; card 25 is a K, so ace and 25 make 21.
		int[] totals = { 20, 21, 12, 16, 22, 14, 21, 21 };
		for (int i = 0; i < hands.length; i++)
			assertEquals("hand " + i, totals[i], total(hands[i], hands[i].length));
	}
}
