import java.awt.Dimension;
import java.awt.Graphics;

//-------------------------------------------------------------
//-- Class variables

class SolitaireStack {
    private int closeCards;  // Cards that are placed on the stack
                             // ...but not yet exposed for view

    private int crdH;   // Height of a card
    private int crdW;   // Width of a card

    private int[] stack;   // Holds card numbers

    private int nCards;  // Number of cards in this stack

    private int type;  // Type of stack (playing or ???)

    private int index;  // Position of this stack in the cardPile

    private int indexOpen;  // Pile for open row

    private SolitairePlayArea parent;  // SolPlayArea object that holds all stacks

    private final int stackSize=25;  // Length of cards in the array

    final int typeClose = 0;  // Stack that holds the closed cards
    final int typeDone = 1;  // Stack that holds aces
    final int typePlay = 2;  // Stack that can be moved to row
    final int typeOpen = 3;  // Open row

    /**
     * Offsets stay 0 until setOffsets runs, so earlier positions are measured from the corner.
     */
    private int xOff = 0; // x offset used to locate blank card spot
    private int yOff = 0; // y ***

    private int yShow = 17;
    private int xShow = 20;  // Offset used to draw card during an open row

//-------------------------------------------------------------
//-- Constructor

    public SolitaireStack(SolitairePlayArea solPlayArea, int pos, int w, int h) {

        this.parent = solPlayArea;
        this.index = pos;

        // Positions 0-6 are play columns, 7-10 done piles, 11 the closed pile, and 12 or more the
        // open row.
        if(pos<7)
            type = typePlay;
        else if(pos<11)
            type = typeDone;
        else if(pos == 11)
            type = typeClose;
        else
            type = typeOpen;

        crdW = w;
        crdH = h;

        stack = new int[stackSize];

        reset();
    }
//-------------------------------------------------------------
//-- Class methods

//--------------- Put a card on the stack -----------------

    void addCard(int crdNum, boolean flip) {
        // The array holds stackSize (25) cards; a 26th addCard throws
        // ArrayIndexOutOfBoundsException.
        nCards += 1;
        stack[nCards-1] = crdNum;

        // With flip false, every card now held, this one included, falls below closeCards and is
        // painted with 52; with flip true, closeCards is left alone and the new card shows its own
        // number.
        if(!flip)
            closeCards = nCards;
    }
    //--------------- Draw a single card -----------------

    void drawCard(Graphics dc,boolean selected, int pos) {
        // Positions below closeCards, and every call with selected false, are painted with 52 in
        // place of the stored card number.
        if(pos<closeCards || !selected)
            parent.paintCard(dc,selected,getXPos(pos),getYPos(pos),
                             52,type);
        else
            parent.paintCard(dc,selected,getXPos(pos),getYPos(pos),
                         stack[pos],type);
    }
    //--------------- Call routine to draw stack -----------------

    public void drawStack(Graphics dc) {
        int pos;

            if(!isEmpty()) {
                for(pos = 0 ; pos < nCards ; pos++)
                   drawCard(dc,true,pos);
            }
            else
              drawCard(dc,false,0);
    }
    //--------------- Draw top card -----------------

    void drawTopCard(Graphics dc) {
        if(isEmpty())
            drawCard(dc,false,0);
        else
            drawCard(dc,true,nCards-1);
    }
//--------------- Erase the stack -----------------

    public void eraseStack(Graphics dc) {
        int i;

        if(!isEmpty()) {
            for(i=nCards-1; i>=0; i--)
                drawCard(dc,false,i);
        }
    }
//-------------- Get the card ## --------------------

  int getIthCard(int i) {
      return stack[i];
  }
  //------------ Get number of cards on the stack -----------------

    int getNCards() {
        return nCards;
    }
//---------------Get Position selected----------------------------

    // Return: -2 ... selected top of deck
    //         -1 ... didn't select a card
    //        0-n ... selected card n
    public int getPositionSelected(int mx, int my) {
        int pos;

        // Check for no cards ...
        if(nCards<1) {
            // Only the closed pile answers a click while empty, so it can be refilled.
            if(type != typeClose)
                return -1;

            // See if we selected the closed cards ...
            if(mx>=xOff && mx<=xOff+crdW &&
               my>=yOff && my<=yOff+crdH) {
                return -2;
            }

            return -1;
        }

        // See if this is a playing pile...
        if(nCards!=closeCards && type==typePlay) {
            // Scan from the top down so the card drawn last, which overlaps the rest, wins. Only
            // positions at or above closeCards can be picked.
            for(pos=nCards-1; pos>=closeCards; pos--) {
                if(isCardSelected(pos,mx,my))
                    return pos;
            }

            return -1;
        }

        // Otherwise, only interested in bottom card...
        pos = nCards-1;
        if(isCardSelected(pos,mx,my))
            return pos;

        return -1;
    }
//---------------Get Stack type----------------------------

    int getType() {
        return type;
    }
//---------------Get X-Position of a Card----------------------------

    public int getXPos(int stackPos) {
        int xPos = xOff;

        switch(type) {
           case typeOpen:
             // Only cards after indexOpen fan out by xShow. For example, indexOpen 2 and stackPos
             // 4 give xOff+40.
             if(stackPos>indexOpen)
                xPos = xOff + ((stackPos-indexOpen))*xShow;
               break;
          case typeClose:
                // The pile shifts 2 pixels for every 8 cards, so position 17 sits 4 pixels right
                // of xOff.
                xPos = xOff + (stackPos/8)*2;
               break;
        }
        return xPos;
     }
//---------------Get Y-Position of a Card----------------------------

    public int getYPos(int stackPos) {
        int yPos = yOff;

        switch(type) {
           case typeOpen:
             if(stackPos>indexOpen)
                yPos = yOff + ((stackPos-indexOpen))*2;
               break;
           case typePlay:
            if(nCards<1)
                yPos = yOff;
            else if(closeCards==0)
                yPos = yOff + yShow*stackPos;
            else if(stackPos<closeCards)
                yPos = yOff + 2*stackPos;
            else
                yPos = yOff + 2*closeCards +
                       yShow*(stackPos-closeCards);
                break;
          case typeClose:
                yPos = yOff + stackPos/8*2;
               break;
        }
        return yPos;
     }
//--------------- Check if a card is selected -----------------

    private boolean isCardSelected(int pos,int mx,int my) {
        int xPos = getXPos(pos);
        int yPos = getYPos(pos);

        // Make sure they clicked on the card...
        if(mx>=xPos && mx<=xPos+crdW &&
            my>=yPos && my<=yPos+crdH) {
             return true;
        }

        return false;
    }
    //---------------Check for empty stack----------------------------

    public boolean isEmpty() {
        if(nCards==0)
            return true;
        else
            return false;
    }
    //---------------Check if x,y is inside----------------------------

    public boolean isInside(int x,int y) {
        if(type == typePlay) {
            // Accept open stacks regardless of height
            if(x>=xOff && x<=xOff+crdW && y>=yOff)
                return true;
           else
                return false;
        }
        else if(type == typeDone) {
            // Otherwise, meet full box requirements
            if(x>=xOff && x<=xOff+crdW &&
               y>=yOff && y<=yOff+crdH)
                return true;
           else
                return false;
        }
        else
            return false;
    }
    //--------------- Is top card still closed -----------------

    boolean isTopCardClosed() {
        // This is also true for an empty stack, since 0 <= 0.
        if(nCards <= closeCards)
            return true;
        else
            return false;
    }
//---------------Highlight any open card selections----------------------------

     void paintSelection(Graphics dc,int n) {
         // The highlight runs from card n down over every card above it. For example, nCards 5, n
         // 2 and crdH 96 give a height of 34+96.
         parent.drawSelectionImage(dc,getXPos(n),getYPos(n),
                                   crdW,yShow*(nCards-n-1) + crdH);
     }
//--------------- Add and then draw the card on the stack -----------------

    void putCard(Graphics dc, int crdNum, boolean flip) {
        addCard(crdNum,flip);
        drawTopCard(dc);
    }
    //--------------- Remove the card from the top of the pile -----------------

    int removeCard(Graphics dc) {
        if(nCards==0)
            return -1;

        // Read the number before the card is erased and the count drops.
        int crdNum = stack[nCards-1];

        // Erase the card from the screen
        drawCard(dc,false,nCards-1);

        nCards -= 1;
        // -1 marks an unused slot, as reset fills the array with it.
        stack[nCards] = -1;
        // Keeps closeCards from ever exceeding nCards once the last closed card is taken.
        if(closeCards>nCards)
            closeCards = nCards;

        // Paint the new top card (if necessary)
        drawTopCard(dc);

        return crdNum;
    }
//-------------- Reset the stack ----------------

  public void reset() {
        for(int i=0 ; i<stackSize ; i++)
          stack[i] = -1;
        closeCards = 0;
        nCards = 0;
        indexOpen = 0;
    }
//--------------- Determine the offset into the solitaire area -----------------

   public void setOffsets(Graphics dc) {
       Dimension size = parent.size();

        // Determine offsets in the board...
        switch(type) {
            case typePlay:
                // Cards in 7 separate columns
                yOff = 2+crdH+7;
                // Splits the spare width into 8 equal gaps. For example, width 700 and crdW 80
                // give a gap of 17, and index 2 gives xOff 211.
                int xGap = (size.width - 7*crdW)/8;
                xOff = xGap + index*(xGap+crdW);
                break;
           case typeDone:
                // Cards in 4 aces at top of board
                yOff = 2;
                // Done piles are right-aligned: index 7 gives width-4*crdW and index 10 gives
                // width-crdW.
                xOff = size.width - (4-(index-7))*crdW;
                break;
           case typeClose:
                xOff = 10;
                yOff = 2;
               break;
           case typeOpen:
                xOff = 10+crdW+20;
                yOff = 2;
               break;
        }
    }
//--------------- Set openIndex -----------------

public void setOpenIndex(int n) {
     // For example, nCards 10 and n 3 give indexOpen 7, so cards 8 and 9 fan out to the right of
     // card 7.
     indexOpen = nCards-n;
}
//--------------- Get the top card #  -----------------

    public int topCard() {
        // Return -1 for empty pile
        if(nCards<1)
            return -1;

        return stack[nCards-1];
    }
}
