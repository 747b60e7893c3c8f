import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Solitaire is the applet class which contains the method to set up the
 * display and handle events.  Manipulation of the board is done through an
 * object of the SolitairePlayArea class.
 * SolitairePlayArea also handles DragOver.
 *
 */
public class Solitaire extends Applet implements Runnable   {
    Panel pTop;
    //top panel
    Button bNewGame, bBuyExtra, bLazyBones, bSingleCard, bHelp;

    Panel pLeft;
    //left panel
    Label[] lSolitaire;

    Panel pRight;
    //right panel
    Label[] lHridayesh;

    SolitairePlayArea playArea;
    //playarea
    Label results;
    //bottom label

    HridayeshCardDeck deck;
    //used to maintain the deck

    //flags
    boolean flagMoveSingleCard = false;         //multiple card at a time
    boolean isLazyBones = false;                //lazy bones selection
    // multiple threads
    Thread runThread = null;                  // shared applet separate thread
    boolean firstTime = true;                 // first time applet is run
    boolean pauseInEffect = false;            // pause is pressed
    boolean gameOnDisplay = false;            //not game over
    // results
    int gamesPlayed = 0;                      //number of games played
    int score = 0;                            //score points

    //used be awt to pass events. But if any of the display objects show any
    // change in my state, then this function is called
    public boolean action(Event e, Object arg)    {
        Object target = e.target;

        // While a card move or auto-play is being animated, button events are swallowed (true
        // means handled) so the board cannot change mid-sequence.
        if (playArea.autoInProgress == true || playArea.moveInProgress == true) {
            return true;
        }
        if (target == bNewGame)    //reset the displays and start dealing
            return newGame();

        // Buying a turnover is accepted only while a game is on display; otherwise the event falls
        // through and returns false.
        if (target == bBuyExtra && gameOnDisplay) {
            // user presses the turn over button. So he must pay for IT.
            playArea.buyExtraTurnOver();
            return true;
        }
        // The labels name the mode being switched to and its turnover price: 75 points in
        // single-card mode, 25 in three-card mode, the same amounts buyExtraTurnOver charges.
        // Switching always deals a new game.
        if (target == bSingleCard) {
            if (flagMoveSingleCard == true) {
                bSingleCard.setLabel("Move Three cards");
                bBuyExtra.setLabel("Buy turnOver for 25 points");
            }
            else {
                bBuyExtra.setLabel("Buy turnOver for 75 points");
                bSingleCard.setLabel("Move single card");
            }
            flagMoveSingleCard = !flagMoveSingleCard;
            return newGame();
        }
        if (target == bHelp) {
            processHelp();
            return true;
        }
        // Lazy Bones only toggles the flag and label; the current game goes on and the event still
        // returns false.
        if (target == bLazyBones) {
            if (isLazyBones == true) {
                isLazyBones = false;
                bLazyBones.setLabel("Select Lazy Bones");
            }
            else {
                isLazyBones = true;
                bLazyBones.setLabel("I Am Lazy");
            }
        }
        // to handle unexpcted changes
        return false;
    }
    // displays game no. and score
    void dispScore() {
        results.setText("Games: " + gamesPlayed + " Score: " + score);
    }
    //setup is done in start()
    public void init() {}

    //used be awt to pass events, ignore unwanted keys
    public boolean keyDown(Event e, int key) {
        // Keys are consumed during an animation and otherwise passed on.
        if (playArea.autoInProgress == true || playArea.moveInProgress == true)
            return true;
        return false;
    }

    //start a fresh game: newGame
    private boolean newGame() {
        if (playArea.autoInProgress == true || playArea.moveInProgress == true)
            return true;
        // A new deal clears the flag that marks a finished auto-play sequence.
        playArea.flagMoveStored = false;
        gameOnDisplay = true;
        playArea.dealHand();
        // Each deal counts one game and costs 52 points, one per card; moving all 52 cards to done
        // stacks earns 5 each (260), so a won game with no card taken back nets 208.
        updateScore(1, -52);
        return true;
    }

    //Help for playing this...
    private void processHelp() {
        // If the help window cannot be created, the button is disabled for the rest of the
        // session.
        HridayeshHelp help = null;

        try {
            help = new HridayeshHelp();
        }
        catch (Exception e) {
            bHelp.setLabel("Error");
            bHelp.disable();
            return;
        }
        help.setTitle("SolitaireHelp");
        help.setText("\n                 Solitaire Help \n\n\n" +
                                       "We will not help you with the rules of the game. You better know them.\n" +
        "However we will let you know about the features we have tried to push\non unsuspecting public.\n\n" +
        "1. Buy Turnover : After losing this game 273 straight times one of our\n" +
        "fan threatened to stop playing this game. Now we can not have that. So\n" +
        "to help out people who do not mind little bit of cheating, we allow you\n" +
        "to continue the game (after you have lost to it) by paying a small penalty.\n" +
        "The penalty is 25 points in three card at a time and 75 points in single\n" +
        "card at a time version. (PLEASE do not ask us to explain this single/three\n" +
        "card at a time business).\n\n\n" +
        "2. Lazy Bones: Human beings have two kind of bones. One kind is made from \n" +
        "Calcium and other unpronouncable materials. The other kind is made from\n" +
        "sheer laziness and its assorted compounds. To help these people we will \n" +
        "automatically open any close card and save these souls from executing\n" +
        "painful mouse clicks just for opening a card.\n\n\n\n" +
        "                     GOOD LUCK");
        help.pack();
        help.show();
    }

    // this runs the thread that shows the animation of card moving
    public void run() {
        // The loop ends once stop() clears runThread or start() replaces it, so an old thread
        // exits on its own at its next tick.
        while (Thread.currentThread() == runThread) {
            if (playArea.moveInProgress == true )
                playArea.move();
            else if (playArea.autoInProgress == true )
                playArea.moveAuto();
            // gameOnDisplay is also false before the first deal, so the finished-game display is
            // requested every tick until New Game is pressed.
            if (gameOnDisplay == false) {
                playArea.doGameOver();
            }
            // if no other processes want to run, wait a little before continuing.
            try {
                // At 40 ms per tick there are about 25 animation steps per second; each tick
                // issues at most one paint request.
                Thread.sleep(40);
            }
            catch (InterruptedException e) {}
        }
    }

    //Set up the all the display. These are the labels, buttons and the Playing area
    void setUpDisplay() {
        setLayout(new BorderLayout());
        pTop = new Panel();
        pTop.setLayout(new GridLayout(1, 0));
        add("North", pTop);
        bNewGame = new Button("New Game");
        pTop.add(bNewGame);
        bBuyExtra = new Button("Buy turnOver for 25 pnts");
        pTop.add(bBuyExtra);
        bLazyBones = new Button("Select Lazy Bones");
        pTop.add(bLazyBones);
        bSingleCard = new Button("Move Multiple Cards");
        pTop.add(bSingleCard);
        bHelp = new Button("HELP ME??");
        pTop.add(bHelp);

        pLeft = new Panel();
        pLeft.setLayout(new GridLayout(0, 1));
        add("West", pLeft);
        lSolitaire = new Label[9];
        for (int i = 0; i < 9; i++) {
            // One letter per label, stacked in a single column; the string needs at least 9
            // characters or substring throws.
            lSolitaire[i] = new Label("SOLITAIRE".substring(i, i + 1), 1);
            lSolitaire[i].setFont(new Font("TimesRoman", Font.BOLD, 24));
            lSolitaire[i].setForeground(Color.red);
            pLeft.add(lSolitaire[i]);
        }
        pRight = new Panel();
        pRight.setLayout(new GridLayout(0, 1));
        add("East", pRight);
        lHridayesh = new Label[9];
        for (int i = 0; i < 9; i++) {
            lHridayesh[i] = new Label("ALEXANDER".substring(i, i + 1), 1);
            lHridayesh[i].setFont(new Font("TimesRoman", Font.BOLD, 24));
            lHridayesh[i].setForeground(Color.red);
            pRight.add(lHridayesh[i]);
        }
        playArea = new SolitairePlayArea(this);
        add("Center", playArea);
        results = new Label("Loading Card Images", Label.CENTER);
        add("South", results);
        validate();
    }

    //The applet is either newly loading or is being re-loading again.
    public void start() {
        // The deck and display are built only once; a later start() after stop() reuses them and
        // only restarts the thread.
        if (firstTime) {
            deck = new HridayeshCardDeck();
            setUpDisplay();
            results.setText("*S*O*L*I*T*A*I*R*E*");
            firstTime = false;
        }
        // start the thread if it is null and pause is not in effect.
        if (runThread == null && pauseInEffect == false) {
            runThread = new Thread(this, "Solitaire");
            runThread.start();                            // start Running
        }
    }

    // stop it
    public void stop() {
        // Clearing the reference is what ends the run loop; the thread is not interrupted.
        runThread = null;
    }

    // update the game score and number of games played
    void updateScore(int games, int points) {
        gamesPlayed += games;
        score += points;
        dispScore();            // update display score
    }
}
