import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Video poker applet. Buttons and card clicks drive play; Timer1 animates dealing one card per
 * tick and calls TimerEvent, with status 1 for the deal and 2 for the discard.
 */
public class Poker extends Applet implements ActionListener,
		MouseMotionListener {
	/**
	 * Card values index imgCards directly, so every value a hand holds, this one included, must
	 * lie in 1..65, the range loaded in init.
	 */
	final int CARD_BACK = 64; // Card value for the picture of the card back
	final int START_DOLLARS = 100; // The number of dollars the player starts
									// with

	String TableStatus = new String(""); // Current text message to player
	Timer Timer1; // The animation timer.

	Font fnt; // Font for game status text
	Font fntOdds; // Courier font for game odds
	Font fntDollars; // Font for dollars display

	Deck Dealer; // The dealer
	Hand Player1; // The player

	String imgFileName; // Current image file name
	Image[] imgCards; // Array of card images
	Image imgBack; // Card back image
	Image imgOddsBack; // Background image for odds list
	MediaTracker imageTracker; // Media tracker for image loading

	Button cmdDeal;
	Button cmdDiscard;
	Button cmdBet1;
	Button cmdBet5;

	Label lblBet;

	Panel controlPanel; // Panel for control buttons

	Graphics gBuffer; // Graphics object for the off-screen image
	Image imgBuffer; // The off-screen image

	// Initialize applet and pre-load card images
	public void init() {
		setBackground(new Color(255, 255, 255));

		Timer1 = new Timer(this, 400);
		Timer1.start();

		// Create fonts
		fnt = new Font("Courier New", Font.BOLD, 18);
		fntOdds = new Font("Courier New", Font.PLAIN, 14);
		fntDollars = new Font("Courier New", Font.BOLD, 24);

		// Create off-screen image (double-buffered)
		imgBuffer = createImage(600, 172);
		gBuffer = imgBuffer.getGraphics();

		// Create buttons
		cmdDeal = new Button("New Game");
		cmdDiscard = new Button("Discard");
		cmdBet1 = new Button("$1");
		cmdBet5 = new Button("$5");

		// Create label
		lblBet = new Label("Bet:0", Label.CENTER);
		lblBet.setFont(fnt);

		// Place buttons and label in panel
		controlPanel = new Panel();
		controlPanel.setLayout(new GridLayout(1, 10));
		controlPanel.add(new Label(""));
		controlPanel.add(cmdDeal);
		controlPanel.add(cmdDiscard);
		controlPanel.add(new Label(""));
		controlPanel.add(cmdBet1);
		controlPanel.add(cmdBet5);
		controlPanel.add(lblBet);
		controlPanel.add(new Label(""));

		// Layout the form
		setLayout(new BorderLayout());
		add(controlPanel, BorderLayout.SOUTH);

		// Apply listeners
		cmdDeal.addActionListener(this);
		cmdDiscard.addActionListener(this);
		cmdBet1.addActionListener(this);
		cmdBet5.addActionListener(this);

		cmdDeal.requestFocus();
		cmdDiscard.setEnabled(false);
		cmdBet1.setEnabled(false);
		cmdBet5.setEnabled(false);

		addMouseListener(new MouseHandler(this));
		addMouseMotionListener(this);

		// Load card images
		imgCards = new Image[66];
		imgFileName = new String();
		imageTracker = new MediaTracker(this);
		for (int i = 1; i < imgCards.length; i++) {
			imgFileName = Integer.toString(i) + ".gif";
			imgCards[i] = getImage(getDocumentBase(), imgFileName);
			imageTracker.addImage(imgCards[i], i);
			showStatus("Loading " + imgFileName + "...");
			try {
				imageTracker.waitForID(i);
			} catch (InterruptedException e) {
			}
		}

		// Load the card back and odds background images
		imgBack = getImage(getDocumentBase(), "Back.gif");
		imgOddsBack = getImage(getDocumentBase(), "oddsback.gif");
		// IDs 100 and 101 stay clear of the card IDs 1..65, so each waitForID waits only for its
		// own image.
		imageTracker.addImage(imgBack, 100);
		imageTracker.addImage(imgOddsBack, 101);
		try {
			showStatus("Loading Back.gif...");
			imageTracker.waitForID(100);
			showStatus("Loading OddsBack.gif...");
			imageTracker.waitForID(101);
		} catch (InterruptedException e) {
		}

		// Game objects
		Dealer = new Deck();
		Player1 = new Hand(5);

		// Reset player hand

		Player1.setDollars(0);
		for (int i = 0; i < 5; i++) {
			Player1.setCard(i, CARD_BACK);
			Player1.setCardStatus(i, Player1.STATUS_DISCARD);
		}
	}

	// Draws the display
	public void paint(Graphics g) {
		gBuffer.setColor(Color.white);
		gBuffer.fill3DRect(443, 0, 156, 172, true); // Odds list
		gBuffer.fill3DRect(0, 0, 442, 172, true); // Display background

		gBuffer.setColor(Color.black);
		gBuffer.setFont(fnt);
		gBuffer.drawImage(imgBack, 0, 0, this);
		gBuffer.drawImage(imgOddsBack, 443, 0, this);

		// Draw the cards
		for (int i = 0; i < 5; i++) {
			gBuffer.drawImage(imgCards[Player1.getCard(i)], i * 80 + 25, 25,
					this);
			// HOLD is hidden while the timer runs, because TimerEvent gives freshly dealt cards
			// status 1.
			if (Player1.getCardStatus(i) == Player1.STATUS_HOLD && Timer1.isEnabled() == false)
				gBuffer.drawString("HOLD", i * 80 + 40, 145);
		}

		// Odds list
		gBuffer.setFont(fntOdds);
		// These payouts repeat the ODDS_ values in PokerScore and must be changed together.
		gBuffer.drawString("Two Of A Kind...  1", 445, 15);
		gBuffer.drawString("Two Pair........  2", 445, 30);
		gBuffer.drawString("Three Of A Kind.  3", 445, 45);
		gBuffer.drawString("Straight........  4", 445, 60);
		gBuffer.drawString("Full House......  6", 445, 75);
		gBuffer.drawString("Flush...........  9", 445, 90);
		gBuffer.drawString("Four Of A Kind.. 25", 445, 105);
		gBuffer.drawString("Straight Flush.. 50", 445, 120);
		gBuffer.drawString("Royal Flush.....800", 445, 135);

		// Dollars
		gBuffer.setFont(fntDollars);
		gBuffer.drawString(
				"$" + Integer.toString(Player1.getDollars()), 490, 165);
		gBuffer.setFont(fnt);
		gBuffer.drawString(TableStatus, 25, 150);

		// Transfer off-screen image to screen
		g.drawImage(imgBuffer, 0, 0, this);
	}

	// Calls paint()
	public void update(Graphics g) {
		// Skip clearing the background to avoid flicker
		paint(g);
	}

	// Handles all events
	public void actionPerformed(ActionEvent ae) {
		// Deal button was clicked
		if (ae.getSource() == cmdDeal) {
			// If it's a deal button, simulate a deal
			if (cmdDeal.getLabel() == "Deal") {
				cmdDeal.setEnabled(false);
				cmdBet1.setEnabled(false);
				cmdBet5.setEnabled(false);
				// The deck is shuffled before the timer starts, so the first tick already draws
				// from it.
				Dealer.shuffle();
				Timer1.setDelay(400);
				Timer1.setStatus(1);
				Timer1.enable(true);
			}

			// If it's a New button, start a new game
			else if (cmdDeal.getLabel() == "New Game")
				actionNew();
		}

		// Discard button was clicked
		else if (ae.getSource() == cmdDiscard) {
			// Disabled at once so a second click cannot start another discard while the animation
			// runs.
			cmdDiscard.setEnabled(false);

			// Place a CARD_BACK card in the non-held cards
			for (int i = 0; i < 5; i++)
				if (Player1.getCardStatus(i) == Player1.STATUS_DISCARD)
					Player1.setCard(i, CARD_BACK);
			repaint();
			// Discard the non-held cards by starting the timer
			// (the timer will actually do the discarding)
			Timer1.setStatus(2);
			Timer1.setDelay(600);
			Timer1.enable(true);
		}

		// $1 or $5 was clicked
		else if (ae.getSource() == cmdBet1)
			actionBet1();

		else if (ae.getSource() == cmdBet5)
			actionBet5();
	}

	// New game was clicked
	public void actionNew() {
		Player1.setBet(0);
		Player1.setDollars(START_DOLLARS);
		cmdDeal.setEnabled(false);
		cmdDeal.setLabel("Deal");
		cmdBet1.setEnabled(true);
		cmdBet1.requestFocus();
		cmdBet5.setEnabled(true);
		for (int i = 0; i < 5; i++)
			Player1.setCard(i, CARD_BACK);
		TableStatus = "";
		repaint();
	}

	// Animation has ended, cards have been dealt, now let the player
	// hold and discard
	public void actionDeal() {
		cmdDeal.setEnabled(false);
		cmdDiscard.setEnabled(true);
		cmdDiscard.requestFocus();
		cmdBet1.setEnabled(false);
		cmdBet5.setEnabled(false);
		for (int i = 0; i < 5; i++)
			Player1.setCardStatus(i, Player1.STATUS_DISCARD);
		TableStatus = "Click on cards to hold...";
		repaint();
	}

	// Discard non-held cards
	public void actionDiscard() {
		int score;
		int scoreOdds;
		String scoreText; // Descriptive text label for a score

		cmdBet1.setEnabled(true);
		cmdDiscard.setEnabled(false);

		// Check the player's hand for a score
		score = Player1.getScore();
		scoreOdds = Player1.getScoreOdds(score);
		// Set a descriptive label for the score
		scoreText = new String(Player1.getScoreText(score));

		// If the player has a score award the prize (if any)
		// and allow another game if the player still
		// has money, otherwise prompt for a new game
		if (score > 0) {
			// For example, a bet of 3 on Two Pair (odds 2) shows "wins $6".
			TableStatus = scoreText + " (Bet of "
					+ Integer.toString(Player1.getBet()) + " wins $"
					+ Integer.toString(scoreOdds * Player1.getBet()) + "!)";
			Player1.addDollars(scoreOdds);
			cmdBet1.requestFocus();
		} else {
			// The bet was already taken from dollars when placed, so this balance is what remains
			// after it.
			if (Player1.getDollars() > 0) {
				TableStatus = "Try again...";
				cmdBet1.requestFocus();
			} else {
				TableStatus = "You're Broke!";
				cmdDeal.setLabel("New Game");
				cmdDeal.setEnabled(true);
				cmdDeal.requestFocus();
				cmdBet1.setEnabled(false);
				cmdBet5.setEnabled(false);
			}
		}
		// $5 opens again only if the balance, winnings paid, still covers it
		cmdBet5.setEnabled(Player1.getDollars() >= 5);
		// Release all card holds
		for (int i = 0; i < 5; i++)
			Player1.setCardStatus(i, Player1.STATUS_DISCARD);

		// Reset the player's bet
		lblBet.setText("Bet:0"); // Update bet label
		Player1.setBet(0);
	}

	// Bet $1 was clicked
	public void actionBet1() {
		// Any bet click enables Deal; at 0 dollars no bet is taken and only Deal stays available.
		cmdDeal.setEnabled(true);
		if (Player1.getDollars() == 0) {
			cmdBet1.setEnabled(false);
			cmdBet5.setEnabled(false);
			cmdDeal.requestFocus();
		} else {
			// Fewer than 5 dollars will remain after this bet
			if (Player1.getDollars() < 6)
				cmdBet5.setEnabled(false);
			Player1.setBet(Player1.getBet() + 1);
			Player1.setDollars(Player1.getDollars() - 1);
			lblBet.setText("Bet:"
					+ Integer.toString(Player1.getBet()));
		}

		// Betting clears the last hand to backs, so the deal animation starts from five backs.
		for (int i = 0; i < 5; i++)
			Player1.setCard(i, CARD_BACK);
		TableStatus = "";
		repaint();
	}

	// Bet $5 was clicked
	public void actionBet5() {
		// No balance check here; this relies on cmdBet5 being disabled whenever fewer than 5
		// dollars remain.
		Player1.setBet(Player1.getBet() + 5);
		Player1.setDollars(Player1.getDollars() - 5);
		lblBet.setText("Bet:"
				+ Integer.toString(Player1.getBet()));
		cmdDeal.setEnabled(true);
		// For example, 7 dollars leave 2: $5 is disabled and focus goes to $1.
		if (Player1.getDollars() < 5) {
			cmdBet5.setEnabled(false);
			cmdDeal.requestFocus();
			if (Player1.getDollars() == 0) {
				cmdBet1.setEnabled(false);
				cmdDeal.requestFocus();
			} else
				cmdBet1.requestFocus();
		}

		for (int i = 0; i < 5; i++)
			Player1.setCard(i, CARD_BACK);
		TableStatus = "";
		repaint();
	}

	// Check for cursor over a card
	public void mouseMoved(MouseEvent me) {
		// The hand cursor is shown only while holds can be changed, between the deal and the
		// discard.
		if (cmdDiscard.isEnabled() == true) {
			TableStatus = "";
			for (int i = 0; i < 5; i++) {
				// Card i spans x from i*80+25 to i*80+95, the area drawn in paint; for example
				// card 2 covers x 185..255.
				if (me.getX() > i * 80 + 25
						&& me.getX() < i * 80 + 25 + 70
						&& me.getY() > 25
						&& me.getY() < 120) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					break;
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	// Null event handler, if this is not here you get a compile error
	public void mouseDragged(MouseEvent me) {
	}

	// Called from an external mouse listener when a mouse click occurs
	// to see if the mouse clicked on a valid card
	public void MouseClick(int iX, int iY) {
		// Holds toggle only while Discard is enabled.
		if (cmdDiscard.isEnabled() == true) {
			for (int i = 0; i < 5; i++)
				if (iX > i * 80 + 25
						&& iX < i * 80 + 25 + 70
						&& iY > 25
						&& iY < 120) {
					// If the card isn't held, hold it
					if (Player1.getCardStatus(i) == Player1.STATUS_DISCARD)
						Player1.setCardStatus(i, Player1.STATUS_HOLD);
					// If the card currently held, un-hold it
					else
						Player1.setCardStatus(i, Player1.STATUS_DISCARD);
					// Card areas are 80 apart and 70 wide and do not overlap, so one click toggles
					// at most one card.
					break;
				}
			repaint();
		}
	}

	// Handles animation
	public void TimerEvent() {
		// Each tick fills one card; once getNextDiscardIndex returns -1 the animation ends.
		int Index = Player1.getNextDiscardIndex();
		if (Index != -1) {
			Player1.setCard(Index, Dealer.getTopCard());
			Player1.setCardStatus(Index, Player1.STATUS_HOLD);
		} else {
			// The timer is stopped before dispatching, so no further tick deals and the repaint
			// can show HOLD; actionDeal then resets every status to 0.
			Timer1.enable(false);
			if (Timer1.getStatus() == 1)
				actionDeal();
			else if (Timer1.getStatus() == 2)
				actionDiscard();
		}
		repaint();
	}
}
