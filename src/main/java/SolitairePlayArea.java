import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This class handles all the displays of playing area. It recieves events and comands
 * and redirects them to either the controller or to the stacks.
 *
 */

class SolitairePlayArea extends Canvas {
    private Solitaire controller;
    private HridayeshLoadCards deckImages;           //to get the card images
    private int nPlayStacks = 7;         //no of playing stacks
    /**
     * Paint request code read by update(): -1 idle or full redraw, 2 highlight selection, 4 one
     * recorded move, 5 one auto-play step, 7 drag frame, 8 drop, 10 painting now, 11 finished-game
     * display, 12 close stack redraw. Requests are made only while it is -1, and update() sets it
     * back to -1.
     */
    int flagPaint = -1;                  //used for both buffering and coordination
    //between the key and mouse events
    //stacks
    SolitaireStack[] stack;              //uses stack of solitaireStacks

    /**
     * Card encoding used below: suit is card / 13 and rank is suitNo(card), where card % 13 of 12
     * is the ace (-1) and 0 to 11 run up to the king (11).
     */
    final int typeClose = 0;            //stack to maintain closed cards
    final int typeDone = 1;             //done stack
    final int typePlay = 2;             //playing stacks
    final int typeOpen = 3;             //open stack out of close stack

    SolitaireStack closeStack;           //for closed cards
    SolitaireStack openStack;            //for open cards
    SolitaireStack dragStack;            //for draging of the cards

    HridayeshCardShow drawOver;     //to show the finished game
    private int closeStackTurnOverCount = 0 ;    //to find out how many turnovers

    private boolean flagSetOffsets = true;       //flag for taking initial measurement
    //buffering
    Image iBuffer = null;
    Graphics g;
    //moving
    // original move effected
    private SolitaireStack[][] moveArray;
    private int[] moveIthCard;
    private int moveIndex = 0;
    private int totalMoves = 0;
    boolean flagMoveStored = false ;             //flag
    //seletion
    private SolitaireStack ssSelected = null;
    private SolitaireStack ssDestination = null;
    //processes in action
    boolean autoInProgress = false;
    boolean moveInProgress = false;
    boolean dragInProgress = false;
    private int cardToDrag;
    //drag over image
    Image selImage;
    Graphics gSel;
    Image savedImage;
    Graphics gSaved;
    private int dragOldX;
    private int dragOldY;
    private int dragX;
    private int dragY;
    private int dragXOff;
    private int dragYOff;

    public SolitairePlayArea(Solitaire c) {
        controller = c;
        deckImages = new HridayeshLoadCards(c);
        // Stacks 0-6 are dealt as play stacks, 7-10 are checked as done stacks, 11 is the close
        // stack and 12 the open stack.
        stack = new SolitaireStack[13];             //13 stacks
        for (int i = 0; i < 13; i++) {
            stack[i] = new SolitaireStack(this, i, deckImages.getCardW(),
                                          deckImages.getCardH());
        }
        closeStack = stack[11];
        openStack = stack[12];
        // The drag stack is kept out of stack[], so hit tests and full redraws never see it.
        dragStack = new SolitaireStack(this, 0, 0, 0);

        // Room for 100 recorded moves per sequence; setMove starts each sequence again at index 0.
        moveArray = new SolitaireStack[100][2];
        moveIthCard = new int[100];

        drawOver = new HridayeshCardShow(deckImages);

        displayReset();
    }

    // move list is maintained along with the destination and
    // the index of the first card that was moved to the destination.
    void addMove(SolitaireStack src, SolitaireStack dst, int ithCard) {
        moveArray[totalMoves][0] = src;
        moveArray[totalMoves][1] = dst;
        moveIthCard[totalMoves] = ithCard;
        totalMoves++;
    }

    // buy one additonal turn over. Ask the controller what to do with it
    public void buyExtraTurnOver() {
        // Lowering the count lets turnOversPending() allow one more pass through the close stack.
        // The score is charged even when the redraw has to wait for a pending paint.
        closeStackTurnOverCount--;
        if (controller.flagMoveSingleCard == true)
            controller.updateScore(0, -75);
        else
            controller.updateScore(0, -25);
        if (flagPaint != -1)              // cool off first
            return;
        // Redrawing the close stack replaces the crossed yellow face shown when no turnover is
        // left.
        flagPaint = 12;                   // draw one extra turnover
        repaint();
    }

    // deal new hand by dealing close stack to closestack and
    // drawing the top card and starting the open the appropiate
    // close cards.
    public void dealHand() {
        // Play stack j gets j + 1 cards with only the last face up (1 + 2 + ... + 7 = 28), and the
        // other 24 go face down to the close stack, 52 in all.
        displayReset();
        closeStackTurnOverCount=0;
        controller.deck.reset(); //resets the deck

        int c, j, k;
        for (j = 0; j < nPlayStacks; j++) {
            for (k = 0; k <= j; k++) {
                c = controller.deck.newCard();
                if (j == k)
                    stack[j].addCard(c, true);  //opens the last card
                else
                    stack[j].addCard(c, false);
            }
        }
        for (j = 0; j < 24; j++) {
            c = controller.deck.newCard();
            closeStack.addCard(c, false);   //add non opens cards
        }
        // causes a reapint
        flagPaint = -1;
        repaint();
    }

    // reset all the all stacks and the flags
    private void displayReset() {
        for (int i = 0; i < 13; i++)
            stack[i].reset();
        ssSelected = null;
        resetProgressFlags();
        flagPaint = -1;
    }

    // it handles game over by calling the game over draw process
    public void doGameOver() {
        if (flagPaint != -1)               //cool off first
            return;
        flagPaint = 11;
        repaint();
    }

    // used to set up the drawing of the dragged card
    void drawSelectionImage(Graphics g, int x, int y, int w, int h) {

        // selImage is captured while the cards are still on the stack and savedImage after they
        // are removed, so one holds the dragged cards and the other the background to restore.
        selImage = createImage(w, h);
        gSel = selImage.getGraphics();
        gSel.drawImage(iBuffer, -x, -y, this);
        // remove the cards to be moved from the stack and draw
        // on top of what will be dragged.
        dragStack.reset();
        int i;
        // The dragged run is copied bottom to top into dragStack, then removed from the source top
        // down.
        for (i = cardToDrag; i < ssSelected.getNCards(); i++)
            dragStack.addCard(ssSelected.getIthCard(i), true);
        for (i = ssSelected.getNCards() - 1; i >= cardToDrag; i--)
            ssSelected.removeCard(g);
        savedImage = createImage(w, h);
        gSaved = savedImage.getGraphics();
        gSaved.drawImage(iBuffer, -x, -y, this);
        g.drawImage(selImage, x, y, this);
    }

    // check if the game has been lost; a loss is never reported
    boolean gameLost() {
        return false;
    }

    // check is the stack is game over
    boolean gameOver() {
        // A win needs all four done stacks at 13 cards.
        for (int i = 7; i < 11; i++) {
            if (stack[i].getNCards() != 13)
                return false;
        }
        controller.gameOnDisplay = false;
        return true;
    }

    // get the no of cards to auto move or first time open
    private int getCardsToMove() {
        // For example, three-card mode with only 2 cards left in the close stack flips 2.
        int n = 1;
        if (controller.flagMoveSingleCard == false)
            n = 3;

        // if the turn over have less cards than 3 then
        // return no of cards in close stack.
        if (n > closeStack.getNCards())
            n = closeStack.getNCards();
        return n;
    }

    // code logic or acearly or next
    boolean isCardAceOrNext(int srcTop, int dstTop) {
        // Here srcTop is the card being moved and dstTop the done stack top (-1 when empty), in
        // the order isMovePossible passes them. An empty done stack takes only an ace; otherwise
        // the suit must match and the rank be one higher.
        if (dstTop == -1) {       //if the done stack is empty only an ace fits
            if (suitNo(srcTop) == -1) {
                return true;
            }
        }
        else if (srcTop / 13 == dstTop / 13) {
            if (suitNo(srcTop) == suitNo(dstTop) + 1)
                return true;
        }
        return false;
    }

    // check if it is the card of diff color and cardno = cardno +1
    boolean isCardAllowed(int dstTop, int srcTop) {
        // dstTop is the play stack top and srcTop the card placed on it. Suits 0 and 3 count as
        // one color, 1 and 2 as the other; a rank 10 top accepts only a rank 9 of the other color.
        if (suitColor(dstTop) == suitColor(srcTop))  //must be a diff color
            return false;
        if (suitNo(dstTop) == suitNo(srcTop) + 1) //must be one less the top
            return true;
        else
            return false;
    }

    // if the move possible. First check for errors and conditions
    // that are not allowed
    boolean isMovePossible(SolitaireStack src, SolitaireStack dst, int ithCard) {

        // ithCard is the index in src of the lowest card to move; every card above it moves with
        // it.
        if (src == null) {
            return false;
        }
        if (src == dst) {       //same stack do nothing
            return false;
        }
        if (dst == openStack) {  //destination cannot be open stack
            return false;
        }
        if (src.isEmpty() == true) { //if src not a valid place
            return false;
        }
        if (src.isTopCardClosed() == true) {  //if closed card
            return false;
        }
        // if Done stack then see for
        // each action based on who your destination is.
        switch (dst.getType()) {
        case typeClose: //this is close stack, no move allowed on top
            break;
        case typeDone: //this is done stack, only one card on top allowed
            // Only the top card of src can go to a done stack, so a drag of more than one card is
            // refused there.
            if (ithCard != src.getNCards() - 1) {
                return false;
            }
            return isCardAceOrNext(src.topCard(), dst.topCard());
        case typePlay: //This is play stack
            //If empty then only king is allowed on it.
            if (dst.isEmpty() == true) {
                // An empty play stack accepts a run only if its lowest card is a king (rank 11).
                if (suitNo(src.getIthCard(ithCard)) == 11) //if king
                    return true;
            } //if top card is not open then move not allowed
            else if (dst.isTopCardClosed() == false) {
                // A face-down top card on the destination blocks every move onto it.
                return isCardAllowed(dst.topCard(), src.getIthCard(ithCard));
            }
            break;
        case typeOpen: //this is open stack which is not used
            break;

        }
        return false;

    }

    // mouse down selects a card to move
    public boolean mouseDown(Event e, int x, int y) {
        if (controller.gameOnDisplay == false)
            return false;
        if (autoInProgress == true || moveInProgress == true)
            return false;
        if (flagPaint != -1)   //cool off first
            return false;

        int i, v;
        // go through all the stacks. Find the card selected and
        // take action based on the location. The location value
        // -2 means the card was on top, -1 means no card, other
        // means it is wihin the stack.
        for (i = 0; i < 13; i++) {
            v = stack[i].getPositionSelected(x, y);
            switch (v) {
            case -2:
                // A click on the top of the close stack flips cards to the open stack; on other
                // stacks it does nothing.
                if (stack[i] == closeStack)
                    return setMove(stack[i], null, 0);
                break;
            case -1:
                break;
            default:
                // While a stack's top card is face down, any click on that stack turns the card up
                // instead of starting a drag.
                if (stack[i].isTopCardClosed() == true) {
                    return setMove(stack[i], null, 0);
                }
                ssSelected = stack[i];
                dragInProgress = true;
                cardToDrag = v;
                flagPaint = 2;    //select for drag
                // get the original offsets
                dragOldX = stack[i].getXPos(v);
                dragOldY = stack[i].getYPos(v);
                // get the offsets of the mouse in ref. to the cards starting pos.
                dragXOff = x - dragOldX;
                dragYOff = y - dragOldY;
                repaint();
                return true;
            }
        }
        return false;
    }

    // this is while draging the drag a cards and card to a new loaction
    public boolean mouseDrag(Event e, int x, int y) {
        // draw the card at the same offset in referecnce to the mouse
        if (dragInProgress && flagPaint == -1) {
            // Drag events arriving while a frame is still pending are dropped; the next accepted
            // one uses the pointer's latest position.
            dragX = x - dragXOff;
            dragY = y - dragYOff;
            flagPaint = 7;   //drag card
            repaint();
            return false;
        }
        return false;
    }

    // if the location is different from the drag over, then
    // the card is placed in the drag over place or else it stays
    // where it was
    public boolean mouseUp(Event e, int x, int y) {
        if (dragInProgress == false)
            return false;
        for (int i = 0; i < 13; i++) {
            // The drop is tested with index 0 of dragStack, the lowest dragged card; the first
            // stack under the pointer that accepts it wins.
            if (stack[i].isInside(x, y) && isMovePossible(dragStack, stack[i], 0)) {
                setDragOver(stack[i]);
                return false;
            }
        }
        // A drop anywhere else returns the cards to the stack they came from.
        setDragOver(null);
        return false;
    }

    // start the move process
    void move() {
        if (flagPaint != -1)
            return;
        flagPaint = 4;   //move
        repaint();
    }

    // this is auto move. Start the automove process
    void moveAuto() {
        if (flagPaint != -1)
            return;
        flagPaint = 5;    //move auto
        repaint();
    }

    // this is called if auto card move is in effect. It does the auto move in
    // the following steps -
    // if lazy bones then move opened cards to closed stack or to a
    // close card.
    // find out which is the next most card. now look at all open card (playstack
    // and close stack). If the card is next most card, then put it. Note if its
    // ace then put it in an empty done stack. If the card is one higher that next
    // most then put it only if next most card is in same done stack.
    // Repeate step 2 till nothing can be done. Check for game over.
    void moveAutoCard(Graphics g) {
        int i;
        if (controller.isLazyBones == true) {
            // Lazy Bones first flips the close stack when nothing is showing on the open stack,
            // then turns up face-down play stack tops, one per step.
            if (closeStack.isEmpty() == false && openStack.isEmpty() == true) {
                putAndMoveCard(g, closeStack, null);
                return;
            }
            else {
                for (i = 0; i < nPlayStacks; i++) {

                    if (stack[i].isEmpty() == false &&
                        stack[i].isTopCardClosed() == true) {

                        putAndMoveCard(g, stack[i], null);
                        return;
                    }
                }
            }
        }
        // curRank ends as the lowest rank on the done stacks plus one. An empty done stack yields
        // -2, so until all four hold an ace only aces, and twos through the second branch, can go
        // up. Tops of ranks 3, 5, 2 and 4 give 3.
        int curRank = 13;
        int t;
        for (i = 7; i < 11; i++) {
            t = suitNo(stack[i].topCard());
            if (t < curRank)
                curRank = t;
        }
        curRank++;
        int stackType, j, top;
        for (i = 0; i < 13; i++) {
            stackType = stack[i].getType();
            // Only open and play stack tops are played to done stacks.
            if (stackType == typeOpen || stackType == typePlay) {
                top = stack[i].topCard();
                if (top != -1 && stack[i].isTopCardClosed() == false) {
                    if (suitNo(top) == curRank) {
                        for (j = 7; j < 11; j++) {
                            // An empty done stack is reached here only by an ace, since any empty
                            // one keeps curRank at -1.
                            if (stack[j].isEmpty() == true) {
                                putAndMoveCard(g, stack[i], stack[j]);
                                return;
                            }
                            else if (top / 13 == stack[j].topCard() / 13) {
                                putAndMoveCard(g, stack[i], stack[j]);
                                return;
                            }
                        }
                    }
                    else if (suitNo(top) == curRank + 1) {
                        for (j = 7; j < 11; j++) {
                            if (stack[j].isEmpty() == true)
                                continue;
                            if (suitNo(top) != suitNo(stack[j].topCard()) + 1)
                                continue;
                            if (top / 13 == stack[j].topCard() / 13) {
                                putAndMoveCard(g, stack[i], stack[j]);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no card could be played: auto-play stops, and a won game adds one more to
        // the games count without points.
        autoInProgress = false;
        // auto move is over. update the controler about the no. of game..
        moveIndex = totalMoves - 1; //for backward move
        flagMoveStored = true;
        if (gameOver() == true) {
            controller.updateScore(1, 0);
            controller.gameOnDisplay = false;
            flagMoveStored = false;
        }

    }

    // move the cards from source to detination starting at the floating index
    // This is a special case. If the destination is null, then
    // put the top card back in source. Also if the move is a move from
    // close stack to open stack.
    void moveCardFromSrcToDst(Graphics g, SolitaireStack src,
                              SolitaireStack dst, int ithCard) {
        int i;

        // Cards are copied bottom to top so their order is kept, then removed top down. Leaving a
        // done stack costs 5 points and reaching one earns 5.
        if (dst != null) {
            for (i = ithCard; i < src.getNCards(); i++) {
                dst.putCard(g, src.getIthCard(i), true);
            }
            for (i = src.getNCards() - 1; i >= ithCard; i--)
                src.removeCard(g);
            // if out of done stack then subtract score
            if (src.getType() == typeDone)
                controller.updateScore(0, -5);
            // if into done stack then increase score
            if (dst.getType() == typeDone)
                controller.updateScore(0, 5);
            return;
        }
        // With no destination, a play stack's top card is taken off and put back face up.
        if (src.getType() == typePlay)  { //if play stack
            i = src.removeCard(g);
            src.putCard(g, i, true);
        }
        if (src.getType() == typeClose) {  //if close stack
            if (src.isEmpty() == false) { //if close stack is not empty
                // first time the open stack or open card will be empty
                // so do not erase the stack
                int n = getCardsToMove();
                // Each flip clears the open stack's display and lays up to three cards (one in
                // single-card mode), the last one flipped ending on top.
                openStack.eraseStack(g);
                openStack.setOpenIndex(0);
                for (i = 0; i < n; i++)
                    openStack.putCard(g, src.removeCard(g), true);
                // if closed stack is empty then go to next turnover
                if (closeStack.isEmpty() == true) {
                    closeStackTurnOverCount++;
                    closeStack.drawTopCard(g);
                }
                return;
            }
            // top card is being put to closed stack.
            if (openStack.isEmpty() == false && turnOversPending() == true) {
                int n = openStack.getNCards();
                for (i = 0; i < n; i++)
                    src.putCard(g, openStack.removeCard(g), false);
                openStack.setOpenIndex(0); //set the top pointer
            }
        }
    }

    // do the double buffering here.
    public void paint(Graphics g) {
        // System repaints draw everything only when idle; while a step is pending, its own
        // update() draws it.
        if (flagPaint != -1)  //cool off first
            return;
        update(g);
    }

    void paintCard(Graphics g, boolean isOpen, int x, int y, int c, int stackType) {

        // A negative card number is drawn as a closed card.
        if (isOpen == true && c >= 0) {
            g.drawImage(deckImages.getCardImage(c), x, y, this);
        }
        else {
            // paint the border and base color to show that the card is there
            // but it is closed
            g.setColor(Color.gray);
            g.fillRect(x, y, deckImages.getCardW() + 1,
                       deckImages.getCardH() + 1);
            // if this is a close cards stack and no pending turnover then
            // fill it yellow and mark it with crosses.
            if (stackType == typeClose) {
                // When no turnover is left, the close stack is painted yellow with crosses.
                if (turnOversPending() == false) {
                    g.setColor(Color.yellow);
                    g.fillRect(x, y, deckImages.getCardW() + 1,
                               deckImages.getCardH() + 1);
                    g.setColor( Color.black);
                    g.drawString("XXXXXXX", x + 10, y + 50);
                }
            }
            //cards in the top row get a black border
            if (y == 2) {
                g.setColor(Color.black);
                g.drawRect(x, y,  deckImages.getCardW()-1,
                           deckImages.getCardH()-1);
            }
        }
    }

    // show the drag over by adding the cards to source and
    // check for the appropiate operation to perform
    private void paintDragOver(Graphics g) {
        int i;
        for (i = 0; i < dragStack.getNCards(); i++) {
            ssSelected.addCard(dragStack.getIthCard(i), true);
        }
        // The background at the last drag position is restored after the cards go back. A drop on
        // another stack then becomes a one-move sequence through setMove; otherwise the source
        // stack is redrawn.
        g.drawImage(savedImage, dragOldX, dragOldY, this);
        if (ssDestination != null && ssDestination != ssSelected) {
            setMove(ssSelected, ssDestination, cardToDrag);
        }
        else
            ssSelected.drawStack(g);
    }

    // set up the image to be moved and drawn
    private void paintDragging(Graphics g) {

        // Order matters: restore the old background, save the background under the new position,
        // then draw the cards there.
        g.drawImage(savedImage, dragOldX, dragOldY, this);
        gSaved.drawImage(iBuffer, -dragX, -dragY, this); //get the last background in savedImage
        // now save these so that it can be restored on the next update
        dragOldX = dragX;
        dragOldY = dragY;
        g.drawImage(selImage, dragX, dragY, this);  //paint the card to be dragged
    }

    //creates the entire image over which all others are drawn...
    void paintEveryThing(Graphics g) {
        Dimension d = size();
        g.setColor(Color.gray);
        g.fillRect(0, 0, d.width, d.height);
        for (int i = 0; i < 13; i++)
            stack[i].drawStack(g);
    }

    // move the cards from source to detination starting at the floating index
    void paintMove(Graphics g) {
        if (moveInProgress == false)
            return;
        // One recorded move is played per tick; after the last, auto-play takes over.
        moveCardFromSrcToDst(g, moveArray[moveIndex][0], moveArray[moveIndex][1],
                                     moveIthCard[moveIndex]);
        moveIndex++;
        if (moveIndex >= totalMoves) {
            moveInProgress = false;
            autoInProgress = true;
        }
    }

    // this is special case when card will be moved to a destination till none
    // are allowed and then the move is stored.
    void putAndMoveCard(Graphics g, SolitaireStack src, SolitaireStack dst) {
        // Only the top card moves.
        moveCardFromSrcToDst(g, src, dst, src.getNCards()-1);
        moveArray[totalMoves][0] = src;
        moveArray[totalMoves][1] = dst;
        moveIthCard[totalMoves] = src.getNCards() - 1;
        totalMoves++;
    }

    // reset in progress flags. called after the game has started or finished..
    public void resetProgressFlags() {

        moveInProgress = false;
        autoInProgress = false;
        dragInProgress = false;

    }

    void selectForDrag(Graphics g) {
        if (ssSelected == null)
            return;
        ssSelected.paintSelection(g, cardToDrag);
    }

    // records where the dragged cards were dropped and triggers
    // the drag over paint.
    private void setDragOver(SolitaireStack stack) {
        ssDestination = stack;
        dragInProgress = false;
        flagPaint = 8;
        repaint();
    }

    // this sets the destination stack at where the card will move
    boolean setMove(SolitaireStack src, SolitaireStack dst, int ithCard) {
        // Starting a move discards any recorded sequence and stops auto-play until this move
        // finishes.
        flagMoveStored = false;
        autoInProgress = false;
        moveInProgress = true;
        totalMoves = 0;         //reset the count
        moveIndex = 0;          //go to first index
        // now add it to moveArray
        addMove(src, dst, ithCard);
        ssSelected = null;
        return true;
    }

    // get the color of the card
    int suitColor(int i) {
        int j = i / 13;
        if (j == 0 || j == 3)
            return (0);
        return (1);
    }

    // get the no of the card
    int suitNo(int i) {
        // A negative input (-1 for an empty stack) gives -2, below the ace's -1, so an empty done
        // stack makes moveAutoCard look for an ace.
        if (i < 0)
            return -2;
        i = i % 13;
        // card % 13 of 12 becomes -1 so the ace sorts below the two (0); card 25 gives 12 and so
        // -1.
        if (i == 12)
            i = -1;
        return (i);          // ace must always return less than two
    }

    // calcuate if all of the turn are over
    private boolean turnOversPending() {
        // Three-card mode allows recycling after each of the first two passes; single-card mode
        // never allows it without buying. Each purchase lowers the count by one.
        int nc = 3;
        //1-card at a time not 3 cards
        if (controller.flagMoveSingleCard == true)
            nc = 1;
        if (closeStackTurnOverCount < nc)
            return true;
        else
            return false;
    }

    //set up the offsets from the top left corner before drawing any cards.
    public void update(Graphics gFace) {

        // The buffer is created once, at the first update, at the canvas size then; stack offsets
        // are measured against it.
        if (flagSetOffsets == true) {
            Dimension d = size();
            iBuffer = createImage(d.width, d.height);
            g = iBuffer.getGraphics();
            for (int i = 0; i < 13; i++)
                stack[i].setOffsets(g);
            flagSetOffsets = false;
        }
        // 10 means a step is being drawn, so a nested update returns at once.
        if (flagPaint == 10)
            return;
        int f = flagPaint;
        flagPaint = 10; //avoid any interuptions
        switch (f) {
        case 0:
        case -1:
            paintEveryThing(g);
            break;
        case 2:
            selectForDrag(g);
            break;
        case 4:
            paintMove(g);
            break;
        case 5:
            moveAutoCard(g);
            break;
        case 7:
            paintDragging(g);
            break;
        case 8:
            paintDragOver(g);
            break;
        case 11:
            drawOver.draw(g, this);
            break;
        case 12:
            closeStack.drawStack(g);
            break;
        }
        // draw the buffered image
        gFace.drawImage(iBuffer, 0, 0, this);
        flagPaint = -1;
    }
}
