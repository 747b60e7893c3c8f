public class HridayeshCardDeck {

  /**
   * true means the card is still in the deck.
   */
  private boolean deck[] = new boolean[52];

  /* 
   * The constructor which calls the reset() method that sets all the cards to new
   */
  public HridayeshCardDeck(){
    reset();
  }

  /*
   * newCard method that counts the cards still in the deck, picks one of them at random,
   * marks it as dealt and returns it; returns -1 when no cards remain
   */
  public int newCard(){
    int numCardsLeft = 0;
    for(int i = 0; i < 52; i++){
      if(deck[i]){
        numCardsLeft += 1;
      }
    }
    if(numCardsLeft == 0){
      return -1;
    }
    // rnd lies in 0..count-1, and the loop returns the (rnd+1)th remaining card, so each is
    // equally likely.
    int rnd = (int)(Math.random() * numCardsLeft);
    for(int i = 0; i < 52; i++){
      if(deck[i]){
        rnd--;
        if(rnd < 0){
          deck[i] = false;
          return i;
        }
      }
    }
    return -1;
  }

  /*
   * This function is a resetter that sets all the cards back up to new
   */
  public void reset(){
    for(int i = 0; i < 52; i++){
      deck[i] = true;
    }
  }
}
