/**
 * Scores a five-card hand. Values in 1..13, 14..26, 27..39 and 40..52 share a suit; the rank is
 * value % 13, where 0 counts as the ace and 10..12 as J, Q, K.
 */
class PokerScore {
	// Poker hand rankings
	public final int SCORE_TWO_OF_A_KIND = 14;
	public final int SCORE_TWO_PAIR = 15;
	public final int SCORE_THREE_OF_A_KIND = 16;
	public final int SCORE_STRAIGHT = 17;
	public final int SCORE_FULL_HOUSE = 18;
	public final int SCORE_FLUSH = 19;
	public final int SCORE_FOUR_OF_A_KIND = 20;
	public final int SCORE_STRAIGHT_FLUSH = 21;
	public final int SCORE_ROYAL_FLUSH = 22;

	// Poker odds

	public final int ODDS_TWO_OF_A_KIND = 1;
	public final int ODDS_TWO_PAIR = 2;
	public final int ODDS_THREE_OF_A_KIND = 3;
	public final int ODDS_STRAIGHT = 4;
	public final int ODDS_FULL_HOUSE = 6;
	public final int ODDS_FLUSH = 9;
	public final int ODDS_FOUR_OF_A_KIND = 25;
	public final int ODDS_STRAIGHT_FLUSH = 50;
	public final int ODDS_ROYAL_FLUSH = 800;

	private int Cards[]; // Copy of hand values
	private int Mods[]; // Copy of hand values, modulated by 13

	// Class constructor, resets the hand to all zeros
	public PokerScore(int size) {
		// size must be 5: the checks index 0..4 and isStraight copies into an array of length 5.
		Cards = new int[size];
		Mods = new int[size];
	}

	// Evaluates the hand and returns the score
	protected int getScore(int AHand[]) {
		// Create a copy of the hand so we don't change the official hand
		// values,
		// then set the modded hand values
		for (int i = 0; i < Cards.length; i++) {
			Cards[i] = AHand[i];
			Mods[i] = AHand[i] % 13;
		}
		// Sort both hands
		sort(Cards);
		sort(Mods);
		// Score the hand
		if (isRoyalFlush())
			return SCORE_ROYAL_FLUSH;
		if (isStraightFlush())
			return SCORE_STRAIGHT_FLUSH;
		if (isFourOfAKind())
			return SCORE_FOUR_OF_A_KIND;
		if (isFullHouse())
			return SCORE_FULL_HOUSE;
		if (isFlush())
			return SCORE_FLUSH;
		if (isStraight())
			return SCORE_STRAIGHT;
		if (isThreeOfAKind())
			return SCORE_THREE_OF_A_KIND;
		if (isTwoPair())
			return SCORE_TWO_PAIR;
		if (isTwoOfAKind())
			return SCORE_TWO_OF_A_KIND;

		return 0;
	}

	// Return the odds for a given score
	public int getScoreOdds(int Score) {
		switch (Score) {
		case SCORE_ROYAL_FLUSH:
			return ODDS_ROYAL_FLUSH;
		case SCORE_STRAIGHT_FLUSH:
			return ODDS_STRAIGHT_FLUSH;
		case SCORE_FOUR_OF_A_KIND:
			return ODDS_FOUR_OF_A_KIND;
		case SCORE_FULL_HOUSE:
			return ODDS_FULL_HOUSE;
		case SCORE_FLUSH:
			return ODDS_FLUSH;
		case SCORE_STRAIGHT:
			return ODDS_STRAIGHT;
		case SCORE_THREE_OF_A_KIND:
			return ODDS_THREE_OF_A_KIND;
		case SCORE_TWO_PAIR:
			return ODDS_TWO_PAIR;
		case SCORE_TWO_OF_A_KIND:
			return ODDS_TWO_OF_A_KIND;
		default:
			return 0;
		}
	}

	// Return the text of the final hand
	public String getScoreText(int Score) {
		switch (Score) {
		case SCORE_ROYAL_FLUSH:
			return "Royal Flush";
		case SCORE_STRAIGHT_FLUSH:
			return "Straight Flush";
		case SCORE_FOUR_OF_A_KIND:
			return "Four Of A Kind";
		case SCORE_FULL_HOUSE:
			return "Full House";
		case SCORE_FLUSH:
			return "Flush";
		case SCORE_STRAIGHT:
			return "Straight";
		case SCORE_THREE_OF_A_KIND:
			return "Three Of A Kind";
		case SCORE_TWO_PAIR:
			return "Two Pair";
		case SCORE_TWO_OF_A_KIND:
			return "Two Of A Kind";
		default:
			return "";
		}
	}

	// Bubble sort the cards/hand
	private void sort(int[] Hand) {
		// Ascending bubble sort; every check below relies on sorted order.
		for (int i = Hand.length - 1; i >= 0; i--) {
			for (int j = 1; j <= i; j++) {
				if (Hand[j - 1] > Hand[j]) {
					int Temp;
					Temp = Hand[j - 1];
					Hand[j - 1] = Hand[j];
					Hand[j] = Temp;
				}
			}
		}
	}

	// Returns true if the hand contains a pair of J,Q,K or A
	private boolean isTwoOfAKind() {
		// Only pairs of J, Q, K or A pay, so a pair of mod 3 scores 0.
		for (int i = 0; i <= 3; i++)
			// J,Q,K or A present (Mods are modulated values of Hand)
			if (Mods[i] == Mods[i + 1] && (Mods[i] > 9 || Mods[i] == 0))
				return true;
		return false;
	}

	// Returns true if the hand contains two pair
	private boolean isTwoPair() {
		// In sorted order two pair must fall as 0-1 and 2-3, 0-1 and 3-4, or 1-2 and 3-4.
		if (Mods[0] == Mods[1] && (Mods[2] == Mods[3] || Mods[3] == Mods[4]))
			return true;
		if (Mods[1] == Mods[2] && Mods[3] == Mods[4])
			return true;
		else
			return false;
	}

	// Returns true if the hand contains three of a kind
	private boolean isThreeOfAKind() {
		for (int i = 0; i <= 2; i++)
			if (Mods[i] == Mods[i + 1] && Mods[i] == Mods[i + 2])
				return true;
		return false;
	}

	// Returns true if the hand contains four of a kind
	private boolean isFourOfAKind() {
		for (int i = 0; i <= 1; i++)
			if (Mods[i] == Mods[i + 1] && Mods[i] == Mods[i + 2]
					&& Mods[i] == Mods[i + 3])
				return true;
		return false;
	}

	// Returns true if the hand contains a full house
	private boolean isFullHouse() {
		// Sorted, a full house is either three then two or two then three.
		if (Mods[0] == Mods[1] && Mods[1] == Mods[2] && Mods[3] == Mods[4])
			return true;
		if (Mods[0] == Mods[1] && Mods[2] == Mods[3] && Mods[3] == Mods[4])
			return true;
		else
			return false;
	}

	// Returns true if the hand contains a straight
	private boolean isStraight() {
		// Works on a copy so Mods keeps its order for later checks.
		int[] Mods2 = new int[5];
		for (int i = 0; i < Cards.length; i++)
			Mods2[i] = Mods[i];
		// Check for a regular straight
		sort(Mods2);
		if (Mods2[0] == Mods2[1] - 1 && Mods2[1] == Mods2[2] - 1
				&& Mods2[2] == Mods2[3] - 1 && Mods2[3] == Mods2[4] - 1)
			return true;

		// Try again, checking for A*,10,J,Q,K
		for (int i = 0; i < Cards.length; i++)
			if (Mods2[i] == 0)
				Mods2[i] = 13; // Convert A* to 13 (above K)
		sort(Mods2);
		if (Mods2[0] == Mods2[1] - 1 && Mods2[1] == Mods2[2] - 1
				&& Mods2[2] == Mods2[3] - 1 && Mods2[3] == Mods2[4] - 1)
			return true;

		return false;
	}

	// Returns true if the hand contains a flush
	private boolean isFlush() {
		// Cards is sorted, so if the lowest and highest card share a block of 13, all five do.
		for (int i = 0; i <= 3; i++)
			if (Cards[0] <= (i + 1) * 13 && Cards[0] > i * 13
					&& Cards[4] <= (i + 1) * 13 && Cards[4] > i * 13)
				return true;
		return false;
	}

	// Returns true if the hand contains a straight flush
	private boolean isStraightFlush() {
		if (isStraight() && isFlush())
			return true;
		else
			return false;
	}

	// Returns true if the hand contains a royal flush
	private boolean isRoyalFlush() {
		// With an ace (0) and a king (12), the only passing straight is 0,9,10,11,12.
		if (isStraight() && isFlush() && Mods[0] == 0 && Mods[4] == 12)
			return true;
		else
			return false;
	}
}
