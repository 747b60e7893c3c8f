import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class play extends Applet {

	boolean hand_done = true;

	Graphics g;

	cards card_deck;

	int width;
	int height;

	int 	card;

	int 	number;

	int 	suit;

	int 	dealer_cards[];
	int 	player_cards[];

	boolean card_displayed[];

	int 	card_count;

	int     card_width = 100, card_height = 140;

	int 	number_of_dealer_cards;
	int 	number_of_player_cards;

   // initialize applet

	public void init() {

		g = getGraphics();

		card_deck = new cards(g);

		card_displayed = new boolean[52];
		// Room for 10 cards per hand.
		dealer_cards   = new int[10];
		player_cards   = new int[10];

		new buttons(g, "Deal",	10,  50, 80, 20);
		new buttons(g, "Hit Me", 10,  80, 80, 20);
		new buttons(g, "Stay",   10, 110, 80, 20);

		deal();
	}

	// reset all cards to ready state

	void reset_cards() {

		// set all displayed cards to false

		for (int card = 0; card < 52; card++)
			card_displayed[card] = false;

		// reset displayed card count

		card_count = 0;

	    number_of_dealer_cards = number_of_player_cards = 0;

	}

	// set default variables

	void set_defaults() {

		width  = size().width;
		height = size().height;

	}



   // get a card that's not being displayed

	void get_card() {

		// Random start, then the next free card, wrapping at 52; ends only while some card is not
		// displayed, and reset_cards clears all flags each deal.
		card = (int)(Math.random() * 52);

		do {

			if (!card_displayed[card]) {

				card_displayed[card] = true;

				get_number_and_suit(card);

				break;
			}

			card++;

			if (card == 52)
				card = 0;

		}  while (true);

	}

	// get card's number and suit with a formula

	void get_number_and_suit(int card) {

		// Card 27 gives number 1, suit 2.
		number = card % 13;
		suit   = card / 13;

	}

	// deal new cards

	void deal() {

		int row, column;

		hand_done = false;

		reset_cards();

		for (row = 0; row < 2; row++) {

			for (column = 0; column < 2; column++) {

				// get random card

				get_card();

				// put in card hand

				if (column == 0)
					dealer_cards[number_of_dealer_cards++] = card;
				else
					player_cards[number_of_player_cards++] = card;

				// draw card that user can see - note that the
				// dealers first card is face down

				if (row == 0 && column == 0)
					card_deck.draw_back(card_width, 0, card_width, card_height);
				else
					card_deck.draw(card, (row + 1) * card_width, column * card_height,
						card_width, card_height);

				// increase and display card count

				card_count++;

				showStatus("Cards dealt: " + card_count);

			}

		}

	}

    // hit me

	void hit_me() {

		if (hand_done)
			return;

		get_card();

		player_cards[number_of_player_cards++] = card;

		// The count is already incremented, so card n lands at n*card_width, where update() draws
		// it.
		card_deck.draw(card, number_of_player_cards * card_width, card_height,
			card_width, card_height);

		card_count++;

		showStatus("Cards dealt: " + card_count);

		// check for busted hand

		if (get_total(player_cards, number_of_player_cards) > 21)
			done();
	}

    // get total hand value

	int get_total(int cards[], int number_of_cards) {

		int i;
		int total;
		int aces = 0;

		for (total = i = 0; i < number_of_cards; i++) {

			// Overwrites the number and suit fields as a side effect.
			get_number_and_suit(cards[i]);

			// this is blackjack rules - face cards are 10

			switch (number) {

				case 0:		// ace is trouble

				    aces++;

				    // Every ace counts 1 here and may be raised by 10 below.
				    total++;

				    break;

				case 10:	// jack, queen, king

				case 11:

				case 12:

					total += 10;

					break;

				default:	// numeration starts at 0, add 1 to get true value

					total += number + 1;

					break;

			}

		}

		// count aces as 11 if that doesn't bust hand

		for (i = 0; i < aces; i++, total += 10)
			if (total + 10 > 21)
		   		break;

		// A, A, 9: 11, one ace raised gives 21, a second would give 31, so 21.
		return total;
	}

    // all done - determine wins

	void done() {

		int player_total;
		int dealer_total;

		// don't process all of done twice

		if (hand_done)
			return;

		// Set before drawing, so hit_me and a second done() return early.
		hand_done = true;

		// show dealer's hidden card

		card_deck.draw(dealer_cards[0], card_width, 0, card_width, card_height);

		// check player's hand first

		player_total = get_total(player_cards, number_of_player_cards);
	    // The dealer draws until 17 or more, with an ace counting 11 where it fits.
	    dealer_total = get_total(dealer_cards, number_of_dealer_cards);

		if (player_total > 21) {

			g.setColor(Color.red);

			g.drawString("Player", 10, 160);
			g.drawString("BUSTED", 10, 180);
			g.drawString("Dealer", 10, 205);
			g.drawString("WINS",   10, 225);

			return;
		}

		// otherwise give dealer cards (up to 17)

		while (dealer_total < 17) {

			// get a card

			get_card();

			// record card

			dealer_cards[number_of_dealer_cards++] = card;

			// show it

			card_deck.draw(card, number_of_dealer_cards * card_width, 0,
				card_width, card_height);

			card_count++;

			showStatus("Cards dealt: " + card_count);

			// compute new total

		    dealer_total = get_total(dealer_cards, number_of_dealer_cards);
		}

		// determine who wins if player hasn't already busted

		if (dealer_total > 21) {

			g.setColor(Color.green);

			g.drawString("Dealer", 10, 160);
			g.drawString("Busted", 10, 180);
			g.drawString("Player", 10, 205);
			g.drawString("WINS", 10, 225);

		} else if (player_total > dealer_total) {

			g.setColor(Color.green);
			g.drawString("Player", 10, 160);
			g.drawString("WINS", 10, 180);

		} else if (dealer_total == player_total) {

			g.setColor(Color.yellow);
			g.drawString("PUSH", 10, 160);

		} else {

			g.setColor(Color.red);
			g.drawString("Dealer", 10, 160);
			g.drawString("WINS", 10, 180);
		}

	}

	// handle mouse up

	public boolean mouseUp(Event evt, int x, int y) {

		buttons.draw_items();

		return true;
	}

    // handle mouse down

	public boolean mouseDown(Event evt, int x, int y) {

		switch (buttons.push_button(x, y)) {

			case 0:

				// A new deal only after the hand ends; init() has already dealt one.
				if (!hand_done)
					return true;

				clear();

				deal();

				repaint();

				break;

			case 1:

				hit_me();

				break;

			case 2:

				done();

				break;

		}

		return true;
	}

	// clear screen

	void clear() {

		g.setColor(Color.black);

		g.fillRect(0, 0, width, height);

	}

	// refresh screen

	public void update(Graphics g) {

		clear();

		// dealer's first card is shown face up only once the hand is done

		if (hand_done)
			card_deck.draw(dealer_cards[0], card_width, 0, card_width, card_height);
		else
			card_deck.draw_back(card_width, 0, card_width, card_height);

		// draw all remaining dealer's cards

		for (int card = 1; card < number_of_dealer_cards; card++)
			card_deck.draw(dealer_cards[card], (card + 1) * card_width, 0,
				card_width, card_height);

		// draw all player's cards

		for (int card = 0; card < number_of_player_cards; card++)
			card_deck.draw(player_cards[card], (card + 1) * card_width, card_height,
				card_width, card_height);

		buttons.draw_items();
	}

	// refresh the whole screen

	public void paint(Graphics g) {

		// width and height come from here, so clear() before the first paint fills nothing.
		set_defaults();

		update(g);

	}

}
