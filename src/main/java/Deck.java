/**
 * Poker's dealer: the card deck numbered 1..52, since a hand keeps 0 for an empty slot. The
 * ranks within a suit run in the same order in both.
 */
public class Deck extends HridayeshCardDeck {

	public void shuffle() {
		reset();
	}

	public int getTopCard() {
		return newCard() + 1;
	}
}
