/*
 * A falling four-cell block on the board's grid: offsets give each cell's column and row shift
 * from xpos, ypos, and a move erases the cells, changes the position and redraws them through the
 * grid boxes. canMove checks the target cells' solid flags before move or drop changes anything,
 * and turn checks its own result and undoes it. When a downward step is blocked the piece is
 * drawn, its cells are marked solid and board.deleteRows adds to the returned score. score starts
 * at 24 plus twice the level and loses 1 per step taken by move downward. copyPiece reuses the
 * object for the next piece.
 */
import java.awt.Graphics;
import java.awt.Toolkit;

public class piece extends constants {

	board theboard;
	 
	Graphics g;
	
	/**
	 * offsets[c][0] is a column shift and offsets[c][1] a row shift; cells sit at
	 * grid[ypos+row][xpos+col].
	 */
	int offsets[][] = new int[4][2];
	
	int color,type;
	int xpos,ypos;
	
	/**
	 * nomove stays true until a downward check first succeeds; timetodie is set if that check
	 * fails while nomove is still true.
	 */
	boolean nomove=true;
	boolean timetodie=false;
	
	piece(int n,board b,Graphics g) {
		this.theboard=b;
		this.g=g;
		// Row 1 at spawn; the line starts one column left of the other shapes.
		if(n==LINE)
		{
			newPiece(n,5,1);
		}
		else
		{
			newPiece(n,6,1);
		}
		
	}

	/**
	 * Direction of the next turn; the line and the S shapes flip it after each successful turn.
	 */
	boolean turndir = true;
	int score;
	
	void newPiece(int _type,int _xpos, int _ypos)
	{
		this.type=_type;
		this.xpos=_xpos;
		this.ypos=_ypos;
		// For example level 3 gives 30.
		score = 24+(2*theboard.level);
		switch(type)
		{
			case LINE: // line
				offsets[0][0] = -1;
				offsets[0][1] = 0;
				offsets[1][0] = 0;
				offsets[1][1] = 0;
				offsets[2][0] = 1;
				offsets[2][1] = 0;
				offsets[3][0] = 2;
				offsets[3][1] = 0;
				color = RED;	
				// The line starts with the opposite turn direction.
				turndir=false;
				break;
			case T:
				offsets[0][0] = -1;
				offsets[0][1] = 0;
				offsets[1][0] = 0;
				offsets[1][1] = 0;
				offsets[2][0] = 1;
				offsets[2][1] = 0;
				offsets[3][0] = 0;
				offsets[3][1] = -1;
				color = YELLOW;	
				break;
			case LEFT_S:
				offsets[0][0] = -1;
				offsets[0][1] = -1;
				offsets[1][0] = 0;
				offsets[1][1] = -1;
				offsets[2][0] = 0;
				offsets[2][1] = 0;
				offsets[3][0] = 1;
				offsets[3][1] = 0;

				color = BLUE;
				break;
			case RIGHT_S:
				offsets[0][0] = -1;
				offsets[0][1] = 0;
				offsets[1][0] = 0;
				offsets[1][1] = 0;
				offsets[2][0] = 0;
				offsets[2][1] = -1;
				offsets[3][0] = 1;
				offsets[3][1] = -1;
				
				color = GREEN;
				
				break;
			case LEFT_L:
				offsets[0][0] = -1;
				offsets[0][1] = -1;
				offsets[1][0] = -1;
				offsets[1][1] = 0;
				offsets[2][0] = 0;
				offsets[2][1] = 0;
				offsets[3][0] = 1;
				offsets[3][1] = 0;

				color = LTBLUE;	
				break;
			case RIGHT_L:
				offsets[0][0] = -1;
				offsets[0][1] = 0;
				offsets[1][0] = 0;
				offsets[1][1] = 0;
				offsets[2][0] = 1;
				offsets[2][1] = 0;
				offsets[3][0] = 1;
				offsets[3][1] = -1;
				

				color = PURPLE;
				break;
			case BOX: // square
				offsets[0][0] = -1;
				offsets[0][1] = -1;
				offsets[1][0] = 0;
				offsets[1][1] = -1;
				offsets[2][0] = 0;
				offsets[2][1] = 0;
				offsets[3][0] = -1;
				offsets[3][1] = 0;
				
				color = ORANGE;	
				break;


			}
		}

	boolean rotate()
	{
		switch(type)
		{
			case LINE:
				// With no break, a line inside columns 2 to 9 and off row 0 falls through into the
				// two-state case below.
				if(!(xpos>1 && xpos<10 && ypos!=0))
				{
					return false;
				}
			case LEFT_S:
			case RIGHT_S:

				// two-state pieces flip back and forth
				// Alternating direction makes these shapes toggle between two orientations; a turn
				// undone on collision keeps its direction.
				if(turn(turndir))
					turndir = (turndir == true) ? false : true;
				break;
			case BOX:
				return false;
			case T:
			case LEFT_L:
			case RIGHT_L:
				// turndir is not changed for these shapes, so they always turn the same way; a
				// failed turn is ignored.
				turn(turndir);
				break;
			default:
				break;
		}
		return true;
	}
	
	/**
	 * Checks with canMove(4), which has no shift and leaves nomove and timetodie untouched.
	 * Returns false when the turn collided and was undone.
	 */
	public boolean turn(boolean dir)
	{ 
		// Keeps the old offsets so a colliding turn can be restored.
		int tmp[][] = new int[4][2];
  
	  for(int x = 0; x < 4; x++)
	  {
		  tmp[x][0] = offsets[x][0];
		  tmp[x][1] = offsets[x][1];
		  // true maps (dx,dy) to (dy,-dx), false to (-dy,dx); for example (1,0) becomes (0,-1) or
		  // (0,1), and four equal turns restore the shape.
		  if(dir == true)
		  {
			  offsets[x][0] = tmp[x][1];
			  offsets[x][1] = -tmp[x][0];  
		  } 
		  else 
		  {
			  offsets[x][0] = -tmp[x][1];
			  offsets[x][1] = tmp[x][0]; 
		  }
	  }

	  // undo the turn if it collides
	  if(!canMove(ROTATE))
	  {
		  for(int x = 0; x < 4; x++)
		  {
			  offsets[x][0] = tmp[x][0];
			  offsets[x][1] = tmp[x][1]; 
		  }
		  return false;
	  }
	  return true;
	}

	void movePiece(int dir)
	{
		int x=0,y=0;
		switch(dir)
		{
			case MOVE_DOWN:
			case DROP:
				x=0;
				y=1;
				break;
			case MOVE_LEFT:
				x=-1;
				y=0;
				break;
			case MOVE_RIGHT:
				x=1;
				y=0;
				break;
			case ROTATE:
				rotate();
				break;
		}
		xpos+=x;
		ypos+=y;
	}

	void erasePiece() {
		if(type==LINE || type==BOX) {
			for(int x = 0; x < 4; x++)
			{ 
		 		theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].setBox(EMPTY);
		 		theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].paintBox(theboard.emboss,theboard.drawgrid,g);
			}
		} else if(type<1 || type>5) {
			// Toolkit.sync flushes pending drawing to the screen.
			Toolkit.getDefaultToolkit().sync();
			return;
		}
		for(int x = 0; x < 4; x++)
		{ 
			theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].setBox(EMPTY);
			theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].paintBox(theboard.emboss,theboard.drawgrid,g);
			
		}
		Toolkit.getDefaultToolkit().sync();
	}	

	void drawPiece()
	{
		if(type==LINE||type==BOX)
		{
			for(int x = 0; x < 4; x++)
			{ 
		 		theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].setBox(color);
		 		theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].paintBox(theboard.emboss,theboard.drawgrid,g);
		 	}
		} else if(type<1 || type>5) {
			Toolkit.getDefaultToolkit().sync();
			return;
		}
		for(int x = 0; x < 4; x++)
		{ 
		 theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].setBox(color);
		 theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].paintBox(theboard.emboss,theboard.drawgrid,g);
		 
		}
		Toolkit.getDefaultToolkit().sync();
	}

	boolean canMove(int dir) {
		
		int x=0,y=0,nextdir=0;
		boolean free = true;
		
		switch(dir)
		{
			case MOVE_DOWN:
			case DROP:
				nextdir=1;
				x=0;
				y=1;
				break;
			case MOVE_LEFT:
				x=-1;
				y=0;
				break;
			case MOVE_RIGHT:
				x=1;
				y=0;
				break;
			 
		} 
		
		
		for(int c = 0; c < 4; c++)
		{
			if(theboard.grid[ypos+offsets[c][1]+y][xpos+offsets[c][0]+x].solid)
			{	
				free=false;
				break;
			}	 	
		} 
		// a piece that cannot move down before ever moving ends the game
		if(nextdir!=0&&free)nomove=false;
		else if(!free&&nomove&&nextdir!=0)timetodie=true;
		return free;
		
	}

	int move(int dir) {
		// Returns 0 unless a downward step is blocked; blocked sideways moves change nothing.
		int allscore = 0;
		if(canMove(dir))
		{
			erasePiece();
			movePiece(dir);
			drawPiece();
			// Only single steps down cost a point; drop never lowers the score.
			if(dir==MOVE_DOWN)score--;
		} 
		else
		{
			if(dir==MOVE_DOWN)
			{
				// The piece is drawn before its cells turn solid.
				drawPiece();
				makeSolid();
				allscore+=score+(theboard.deleteRows(this));
			}
		}
		return (allscore);
	}

	int drop() {
		// Falls until blocked, then always lands, scoring score plus deleteRows.
		int allscore=0;
		while(canMove(MOVE_DOWN))
		{
			erasePiece();
			movePiece(MOVE_DOWN);
			drawPiece();
		}
		makeSolid();
		allscore+=score+(theboard.deleteRows(this));
		return (allscore);
	}

	void makeSolid()
	{
		for(int x = 0; x < 4; x++)

			theboard.grid[ypos+offsets[x][1]][xpos+offsets[x][0]].solid = true;
	}

	void copyPiece(piece p)
	{
		turndir = true;
		this.type=p.type;
		this.nomove=true;
		this.xpos=6;
		this.ypos=1;
		if(this.type==LINE)
		{
			turndir=false;
		 }
		this.color=p.color;
		this.score=24+(2*theboard.level);

		for(int x = 0; x < 4; x++)
		{	
			this.offsets[x][0] = p.offsets[x][0];
			this.offsets[x][1] = p.offsets[x][1]; 
		}  
	}

}
