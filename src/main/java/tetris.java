/*
 * Runs a falling-block game as an applet that draws a board, a preview piece and a histogram of
 * how often each piece type has appeared. start launches a thread whose run loop sleeps getSpeed
 * milliseconds and then delivers a synthetic F12 key press, so gravity and player keys both pass
 * through handleEvent. handleEvent uses the reenter queue, so a key delivered while another is
 * being handled runs only after it finishes. Each move's result goes to testDone, which either
 * brings in the preview piece or ends the game: it reports to the network object, copies the board
 * into lifegrid and sets dolife, so the loop animates lifegrid instead. A click after that sets
 * reset, and the loop thread then calls resetme.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

public class tetris extends Applet implements Runnable
{
    private Image offscreenimage;
    private Graphics offscreengraphics;

    /**
     * dolife switches the loop from gravity ticks to lifegrid animation and makes handleEvent
     * ignore everything but a click; mustdrawboard asks the next myUpdate for a full offscreen
     * redraw instead of only redrawing the current piece.
     */
    boolean dolife = false,mustdrawboard = false;
    int ok2drop,lifespeed = 200,ledstate;

    network thenet;

    /**
     * Per-type piece counts indexed by piece type 0 to 6; freq divides them by totalpieces to give
     * each type's share.
     */
    int[] frequency;
    int totalpieces;

    scoreboard myscoreboard;

    boolean deathmatch = false;

    Image buffer;
    int oldscore,oldlevel,oldlines;

    board thisgrid,nextgrid,lifegrid;
    piece thispiece,nextpiece;
    Graphics g,gbuffer;
    /**
     * Tick delay in milliseconds at level 0; getSpeed multiplies it by powerloss once per level,
     * so level 10 gives 1000 * 0.85^10, about 196 ms.
     */
    int gamespeed = 1000;

    double powerloss = 0.85;
    Thread t1;
    boolean oktothrow = true;

    /**
     * FIFO of key events: slot 0 holds the event being handled and later slots hold events that
     * arrive while it runs.
     */
    Event[] reenter;
    Color ledcolor;

    public void init()
    {
	dolife = false;mustdrawboard = false;ok2drop = 0;

	thisgrid = new board(21,12,2,2,true,20);
	nextgrid = new board(5,5,215,2,false,20);
	lifegrid = new board(81,42,2,2,true,5);

	myscoreboard = new scoreboard(0,0);

	frequency = new int[7];
	for (int i=0;i<7;i++)
	    frequency[i] = 0;

	g = getGraphics();
	// The offscreen image is created only once, so it survives resetme's call to init.
	if (offscreenimage == null){
	    offscreenimage = createImage(204, 404);
	    offscreengraphics = offscreenimage.getGraphics();
	}
	
	// Columns 0 and 11 and row 20 are solid, empty walls and floor, which leaves rows 0-19 and
	// columns 1-10 as the playfield that getScoreboard and setlife read.
	for (int y=0;y<21;y++)
	    {
		thisgrid.grid[y][0].setBox(constants.EMPTY);
		thisgrid.grid[y][11].setBox(constants.EMPTY);
		thisgrid.grid[y][0].solid = true;
		thisgrid.grid[y][11].solid = true;
	    }
	for (int x=0;x<12;x++)
	    {
		thisgrid.grid[20][x].setBox(constants.EMPTY);
		thisgrid.grid[20][x].solid = true;
	    }

	reenter = new Event[10];
	for (int i=0;i<10;i++)
	    reenter[i] = null;

	// Keeps paint from drawing until run has created the pieces, because myUpdate dereferences
	// nextpiece.
	dontdoit = true;
    }

     public void run() 
       {
	// Both pieces come from thenet.getPiece and are counted at once, so the histogram includes the
	// piece on screen and the one in the preview.
	thenet = new network(this);
      thispiece = new piece(thenet.getPiece(),thisgrid,g);
      nextpiece = new piece(thenet.getPiece(),nextgrid,g);

      dontdoit = false;
      // Places the preview piece at 2,2 inside the small nextgrid.
      nextpiece.xpos = 2; nextpiece.ypos = 2;
      totalpieces += 2;
      frequency[nextpiece.type] += 1;
      frequency[thispiece.type] += 1;
      thispiece.drawPiece();
      this.setLayout(null);
      this.resize(324,404);
      this.show();
      lifegrid.drawgrid = false;
      mustdrawboard = true;
      this.paint(g);
      this.requestFocus();
      // Ends only when stop sets deathmatch, and at most one sleep interval after that.
      do
	  {
	      try {Thread.sleep(getSpeed());} catch (InterruptedException e) { }
	      if (dolife)
		  {
	              lifegrid.drawBoard(offscreengraphics);
		      g.drawImage(offscreenimage, 0, 0, null);
	              lifegrid.doLife();
		  }
	      // F12 is the gravity tick that moves the piece down
	      else deliverEvent(new Event(this,0,Event.KEY_PRESS,0,0,Event.F12,0));
	  // The reset is done here on the loop thread, between ticks, rather than inside handleEvent.
	  if (reset){resetme();reset = false;}
	  } while (!deathmatch);
      }

    public void resetme()
    {
	// init gives thisgrid a new board, so score, level and lines start again; init also sets
	// dontdoit, which is cleared below once the pieces exist.
	init();
      thispiece = new piece(thenet.getPiece(),thisgrid,g);
      nextpiece = new piece(thenet.getPiece(),nextgrid,g);

      dontdoit = false;
      nextpiece.xpos = 2; nextpiece.ypos = 2;
      totalpieces += 2;
      frequency[nextpiece.type] += 1;
      frequency[thispiece.type] += 1;
      thispiece.drawPiece();
      this.setLayout(null);
      this.resize(324,404);
      this.show();
      lifegrid.drawgrid = false;
      mustdrawboard = true;
      this.paint(g);
      this.requestFocus();
      }

    boolean reset = false;

    public boolean handleEvent(Event evt) {
	// While the game-over animation runs, a mouse click is the only event that does anything.
	if (dolife && evt.id == Event.MOUSE_DOWN) {reset = true;return true;} // a click after game over restarts the game
	if (dolife) return true;
	Event nextevent;
      switch (evt.id) {
      case Event.KEY_ACTION:
        case Event.KEY_PRESS:
      {
      	// If another key is mid-handling, for example when testDone delivers F11 from inside this
      	// method, the event is only queued; the loop below then handles it once the current key is
      	// done.
      	if (!serialize(evt)) return true;
      	nextevent = evt;
      	while (nextevent != null)
      		{
      		evt = nextevent;
          	      switch (evt.key) {
                case '4':
                case 'J':
                case 'j':
                case Event.LEFT:
                    thispiece.move(constants.MOVE_LEFT);
                    break;
                case '6':
                case 'L':
                case 'l':
                case Event.RIGHT:
                    thispiece.move(constants.MOVE_RIGHT);
                    break;
                case '5':
                case 'K':
                case 'k':
                case Event.DOWN:
                    thispiece.move(constants.ROTATE);
                    break;
                case ' ':
                    testDone(thispiece.drop());
                    break;
                // Raises the level by hand, which shortens getSpeed's delay from the next tick on.
                case 'i':
                case Event.UP:
		    thisgrid.level += 1;
		    drawData(g);
                      break;
                case Event.F11:
                    myUpdate(g);
                    break;
                case 'g':
                    thisgrid.drawgrid = !thisgrid.drawgrid;
                    mustdrawboard = true;
                    myUpdate(g);
                    break;
                case 'e':
                    thisgrid.emboss = !thisgrid.emboss;
                    mustdrawboard = true;
                    myUpdate(g);
                    break;
                // Gravity tick sent by run; testDone decides whether the piece has landed or the
                // game is over.
                case Event.F12:
                    testDone(thispiece.move(constants.MOVE_DOWN));
                    break;
          	      }
          	nextevent = getNextevent();
            }
          break;
	}
      }
      return true;
    }

    @Override
    public void start() {deathmatch = false;
    	t1 = new Thread(this);
      t1.start();
      }

    @Override
    public void stop() {deathmatch = true;destroy();}

    boolean dontdoit;
    @Override
    public void paint(Graphics g)
    {
      // Suppressed until run or resetme has created the pieces.
      if (dontdoit) return;
      mustdrawboard = true;
      g.setColor(constants.NULL_COLOR);
      g.fillRect(0,0,324,404);

      // Two-pixel sunken bevel around the preview box at x 209-319, y 0-90; the next group draws
      // the same bevel around the histogram panel from y 190 down.
      g.setColor(constants.EMBOSS_SHADOW);
      g.drawLine(209,0,209,90);
      g.drawLine(210,0,210,89);
      g.drawLine(209,0,319,0);
      g.drawLine(209,1,318,1);
      g.setColor(constants.EMBOSS_HILIGHT);
      g.drawLine(319,1,319,90);
      g.drawLine(318,2,318,90);
      g.drawLine(211,89,319,89);
      g.drawLine(210,90,319,90);

      g.setColor(constants.EMBOSS_SHADOW);
      g.drawLine(209,190,209,404);
      g.drawLine(210,190,210,403);
      g.drawLine(209,190,319,190);
      g.drawLine(209,191,318,191);
      g.setColor(constants.EMBOSS_HILIGHT);
      g.drawLine(319,191,319,404);
      g.drawLine(318,192,318,404);
      g.drawLine(211,403,319,403);
      g.drawLine(210,404,319,404);

      myUpdate(g);
    }

    @Override
    public void update(Graphics g)
      {myUpdate(g);}

    /**
     * Draws the text and preview each time, then either the whole board through the offscreen
     * image or only the current piece, and finally the histogram.
     */
    public void myUpdate(Graphics g)
    {
      Color hilight = constants.NULL_COLOR,normal = constants.NULL_COLOR,shadow = constants.NULL_COLOR;

      drawData(g);
      nextpiece.drawPiece();

      if (mustdrawboard)
          {
              
              mustdrawboard = false;
              offscreengraphics.setColor(constants.NULL_COLOR);
              offscreengraphics.fillRect(0,0,324,404);

              offscreengraphics.setColor(constants.EMBOSS_SHADOW);
              offscreengraphics.drawLine(0,0,0,404);
              offscreengraphics.drawLine(1,0,1,403);
              offscreengraphics.drawLine(0,0,204,0);
              offscreengraphics.drawLine(0,1,203,1);
              offscreengraphics.setColor(
                   constants.EMBOSS_HILIGHT);
              offscreengraphics.drawLine(1,404,204,404);
              offscreengraphics.drawLine(2,403,204,403);
              offscreengraphics.drawLine(203,2,203,404);
              offscreengraphics.drawLine(204,1,204,404);
              // After game over the offscreen redraw shows lifegrid in place of the playfield.
              if (!dolife)
                  thisgrid.drawBoard(offscreengraphics);
              else
                  lifegrid.drawBoard(offscreengraphics);
              g.drawImage(offscreenimage, 0, 0, null);
          }
      else
          thispiece.drawPiece();
      
      // Bars are scaled so the most frequent type is 200 px tall: if the largest share is 0.25,
      // barscale is 800 and a type at 0.125 gets 100 px. With totalpieces 0, the float division
      // gives NaN; NaN compares false, so maxfreq stays 0 and every bar is 0.
      float maxfreq = 0;
      int barscale = 0;
      
      for (int i=0;i<7;i++)
          if (freq(i) > maxfreq)
              maxfreq = freq(i);
      if (maxfreq == 0) barscale = 200;
      else barscale = (int) (200/maxfreq);
      
      g.setColor(constants.NULL_COLOR);
      g.fillRect(211,192,106,209);
      
      // Each bar is 10 px wide at x = 217 + 14*i and rises from y 402; the switch picks that
      // type's three bevel colours.
      for (int i=0;i<7;i++)
	  {
	      int bar = (int) (freq(i) * barscale);
	      switch (i)
		  {
		  case constants.LINE:
		      hilight = constants.RED_HILIGHT;normal = constants.RED_NORMAL;shadow = constants.RED_SHADOW;break;
		  case constants.T:
		      hilight = constants.YELLOW_HILIGHT;normal = constants.YELLOW_NORMAL;shadow = constants.YELLOW_SHADOW;break;
		  case constants.LEFT_S:
		      hilight = constants.BLUE_HILIGHT;normal = constants.BLUE_NORMAL;shadow = constants.BLUE_SHADOW;break;
		  case constants.RIGHT_S:
		      hilight = constants.GREEN_HILIGHT;normal = constants.GREEN_NORMAL;shadow = constants.GREEN_SHADOW;break;
		  case constants.LEFT_L:
		      hilight = constants.LTBLUE_HILIGHT;normal = constants.LTBLUE_NORMAL;shadow = constants.LTBLUE_SHADOW;break;
		  case constants.RIGHT_L:
		      hilight = constants.PURPLE_HILIGHT;normal = constants.PURPLE_NORMAL;shadow = constants.PURPLE_SHADOW;break;
		  case constants.BOX:
		      hilight = constants.ORANGE_HILIGHT;normal = constants.ORANGE_NORMAL;shadow = constants.ORANGE_SHADOW;break;
		  }
	      // A zero-height bar is skipped so no bevel lines are drawn for it.
	      if (bar > 0)
		  {
		      g.setColor(normal);
		      g.fillRect(217+14*i,402-bar,10,bar);
		      g.setColor(hilight);
		      g.drawLine(217+14*i,402-bar,227+14*i,402-bar);
		      g.drawLine(217+14*i,403-bar,226+14*i,403-bar);
		      g.drawLine(217+14*i,402-bar,217+14*i,402);
		      g.drawLine(218+14*i,402-bar,218+14*i,401);
		      g.setColor(shadow);
		      g.drawLine(227+14*i,403-bar,227+14*i,402);
                      g.drawLine(226+14*i,404-bar,226+14*i,402);
		      g.drawLine(219+14*i,401,227+14*i,401);
		      g.drawLine(218+14*i,402,226+14*i,402);
		  }
	  }
      Toolkit.getDefaultToolkit().sync();
    }
    
    /**
     * Redraws the previous strings in the background colour to erase them, which is why the old
     * values are cached before the new ones are drawn.
     */
    public void drawData(Graphics g)
      {
          g.setColor(constants.NULL_COLOR);
          g.drawString("Score: "+oldscore,214,115);
          g.drawString("Level: "+oldlevel,214,135);
          g.drawString("Lines: "+oldlines,214,155);
          
          oldscore = thisgrid.getScore();
          oldlevel = thisgrid.getLevel();
          oldlines = thisgrid.getLines();
          
          g.setColor(new Color(0,0,0));
          g.drawString("Score: "+thisgrid.getScore(),214,115);
          g.drawString("Level: "+thisgrid.getLevel(),214,135);
          g.drawString("Lines: "+thisgrid.getLines(),214,155);
      }

      /**
       * Always called from inside handleEvent. timetodie is checked first; otherwise a nonzero
       * result is added to the score and treated as a landing.
       */
      public void testDone(int myscore)
      {
         if (thispiece.timetodie)
                  {thisgrid.score += myscore;
                      myUpdate(g);
                      // Sends the final score, lines and a snapshot of the grid to the network
                      // object before the board is turned into the life animation.
                      thenet.done(thisgrid.score,thisgrid.lines,getScoreboard());
                   // lifegrid is filled before dolife is set, so the loop's first animation pass
                   // already has the final board.
                   setlife();
                      g.setColor(constants.NULL_COLOR);
                      g.fillRect(210,2,107,85);
                      g.setColor(Color.black);
                      Font f = getFont();
                      g.setFont(new Font(f.getName(),Font.BOLD,20));
                      g.drawString("GameOver",211,20);
                      g.drawString("Click to",225,50);
                      g.drawString("play again",211,70);
                      g.setFont(f);
                      dolife = true;
                      return;
                  }
          if (myscore != 0)
              {mustdrawboard = true;
                  thisgrid.score += myscore;
                  // The current piece takes the preview's shape and a new preview comes from the
                  // network; only the new preview is counted, because the promoted piece was
                  // counted when it arrived.
                  thispiece.copyPiece(nextpiece);
                  thispiece.drawPiece();
                  nextpiece.erasePiece();
                  nextpiece.newPiece(thenet.getPiece(),2,2);
                  frequency[nextpiece.type] += 1;
                  totalpieces += 1;
                  // key 1018 (F11) requests a redraw
                  deliverEvent(new Event(this,0,Event.KEY_PRESS,0,0,Event.F11,0));
              }
      }

    /**
     * Floors the delay at 5 ms however high the level goes; during the game-over animation it uses
     * lifespeed instead.
     */
    public int getSpeed(){int speed;
	if (!dolife)
            {
            
            
            speed = (int) (gamespeed * Math.pow(powerloss,thisgrid.level));
            if (speed < 5) return 5;
            else return speed;
            }
        else return lifespeed;
    }

    public float freq(int what)
    {
	return (float) frequency[what] / totalpieces;
    }

    /**
     * Copies playfield columns 1-10 and rows 0-19 into myscoreboard.grid[x-1][y], so the
     * scoreboard grid is column-first and leaves out the walls and floor.
     */
    public scoreboard getScoreboard()
    {
	int x,y;
	myscoreboard.setScore(thisgrid.score);
	myscoreboard.setLines(thisgrid.lines);
	for (x = 1;x<11;x++)
	    for (y = 0;y<20;y++)
		{
		    myscoreboard.grid[x - 1][y] = thisgrid.grid[y][x].boxcolor;
		}
	return myscoreboard;
    }

    /**
     * Scans slots 8 down to 0 for the last occupied one and stores the event just after it. With
     * an empty queue the event goes into slot 0 and true is returned; if slot 0 is busy it goes
     * into slot 1 and false is returned. With slot 8 occupied, the new event overwrites slot 9.
     */
    synchronized boolean serialize(Event evt)
      {int i;
        for (i=9;i > 0;i--) // last occupied position
              {
                  if (reenter[i-1] != null) // an event is being handled: queue this one
                      {
                          reenter[i] = evt;
                          return false;
                      }
              }
          reenter[0] = evt;
          return true;
      }
    
    /**
     * Drops the finished head by shifting every slot left, and returns the new head, or null when
     * the queue is drained.
     */
    synchronized Event getNextevent()
      {int i;
          for (i=0;i<9;i++)
              reenter[i] = reenter[i+1];
          reenter[9] = null;
          return reenter[0];
      }
      
/**
 * Each playfield cell becomes a 4x4 block in lifegrid: board row x maps to first indices 4x to
 * 4x+3, and column y (1-10) maps to second indices 4(y-1)+1 to 4(y-1)+4. For example, row 2,
 * column 1 fills lifegrid[8..11][1..4].
 */
void setlife()
    {int x,y,x1,y1;
	for (x=0; x<20; x++)
	    {
		for (y=1; y<11; y++)
		    {
			for (x1=x*4; x1<x*4+4; x1++)
			    for (y1=(y-1)*4 + 1; y1<(y-1)*4 + 5; y1++)
				{
				    lifegrid.grid[x1][y1].solid = true;
				    lifegrid.grid[x1][y1].setBox(thisgrid.grid[x][y].boxcolor);
				}
		    }
	    }
    }
}
