/**
 * Holds a fixed-size hand of int card values, with 0 marking an empty slot, plus a hold or discard
 * status per slot and a bet and dollar balance. The size goes to PokerScore, and getScore hands
 * the card array to its inherited getScore(int[]). addCard fills the first empty slot and does
 * nothing when the hand is full. getNextDiscardIndex finds the first slot still marked for
 * discard, or returns -1.
 */
class Hand  extends PokerScore
{
	private int [] Cards ;
	private int [] CardsStatus ;
	private int Dollars ;
	private int BetAmnt ;
	public final int STATUS_HOLD = 1 ;
	public final int STATUS_DISCARD = 0 ;


	public Hand(int size)
	{
		super(size) ;

		Cards = new int [size] ;
		CardsStatus = new int [size] ;

		// Every slot starts empty and marked for discard, so a new hand's getNextDiscardIndex
		// returns 0.
		for (int i=0; i < Cards.length; i++)
		{	Cards[i]=0 ;
			CardsStatus[i]=STATUS_DISCARD ;
		}

	}

	public int getScore() { return( getScore(Cards) ) ; }

	public void addCard(int card)
	{
		for (int i=0; i < Cards.length; i++)
		{	
			if (Cards[i]==0)			// find the first available space in hand
			{
				Cards[i] = card ;
				return ;
			}
		}
		// no space exists, run out of card
		return ;
	}

	public int getCard(int i)
	{
		return ( Cards[i] ) ;
	}

	public void setCard(int index, int c)
	{
		Cards[index]=c ;
	}

	public void setCardStatus(int CardIndex, int stat) { CardsStatus[CardIndex] = stat ; }
	public int getCardStatus(int CardIndex) { return ( CardsStatus[CardIndex] ) ; }
	public int getCardCount() { return ( Cards.length ) ; }
	public int getDollars() { return (Dollars) ; }
	public void setDollars( int d ) { Dollars = d ; }
	/**
	 * Pays odds times the current bet, e.g. a bet of 5 with odds of 3 adds 15.
	 */
	public void addDollars( int odds ) { Dollars += (BetAmnt*odds) ; }
	public int getBet() { return( BetAmnt ) ; }	
	public void setBet( int b ) { BetAmnt = b ; }	
	public int getNextDiscardIndex() 
	{
		int i ;
		for (i=0; i< Cards.length; i++)
		{
			if (CardsStatus[i]==STATUS_DISCARD) break ;
		}
		// i reaches Cards.length only when no slot was marked for discard.
		if (i==Cards.length) return( -1 ) ;
		else return( i ) ;
	}
}
