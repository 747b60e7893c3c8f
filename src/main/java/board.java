import java.awt.Graphics;

// Construct the board from the perimeter
//		and then build the window around this
//
//	The width and height specified are inclusive, so a 10x20 board
//	would take width 10. height 20. This allows a zero based counting
//	xoff and yoff are simple x,y offsets in pixels

public class board extends constants {
    int life_here;
    int score,
            level = 1,
            lines;                    // score, level

    /**
     * Indexed grid[row][col]. Columns 0 and width-1 and row height-1 form the perimeter; play uses
     * the rest.
     */
    box[][] grid;            // grid of blocks

    int xoff = 2,
            yoff = 2; // screen offset
    boolean emboss = true; // if true use bevels
    boolean drawgrid; // if true put grid lines on screen

    boolean playsample=false;
    int width, height;

    board(int height, int width, int x, int y, boolean drawgrid, int scale) {
        this.drawgrid = drawgrid;
        this.width = width;
        this.height = height;
        grid = new box[this.height][this.width];
        for (int row = 0; row < this.height; row++) {
            for (int col = 0; col < this.width; col++) {
                grid[row][col] = new box(col, row, x, y, scale);
                grid[row][col].setBox(EMPTY);    // start empty
            }
        }
    }

    /**
     * Paints only the interior. The outer loop walks rows despite its name.
     */
    public void drawBoard(Graphics g) {
        for (int x = 0; x < height - 1; ++x)
            for (int y = 1; y < width - 1; ++y)
                this.grid[x][y].paintBox(this.emboss, this.drawgrid, g);
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getLines() {
        return lines;
    }

    int deleteRows(piece p)	// clear rows and add score
    {
        int i, k = 0;            // start at 0 rows

        this.playsample=false;
        // Scans top down, so a row pulled into row i by killRow was already checked and found not
        // full.
        for (i = 0; i < height - 1; i++) {              // check each row
            if (this.checkRow(i)) {
                this.killRow(i);
                k++;
            }
        }

        lines += k;
        // Raises the level by at most one per call, once lines reach ten above level*10. At level
        // 1 it needs 20 lines.
        if ((lines - (level * 10)) >= 10) ++level;

        // Zero or one row scores nothing, and more than four also scores 0. playsample is set only
        // for 2 to 4 rows.
        switch (k) {
            default:        // shouldn't get here
            case 0:        // no clears, no score
            case 1:
                return 0;

            case 2:
                this.playsample=true;
                return 25;        // score by lines
            case 3:
                this.playsample=true;
                return 100;
            case 4:
                this.playsample=true;
                return 400;
        }
    }            // end of DeleteRows()

    boolean checkRow(int row)	// returns true if row is full
    {
        for (int i = 1; i < width - 1; i++) {
            if (!grid[row][i].solid)
                return false;    // got hole
        }

        return true;
    }

    void killRow(int row)                                //clear a row
    {
        // Each interior cell takes the state of the cell above it, from row down to 1, so
        // everything above the cleared row drops by one.
        for (int i = row; i > 0; i--) {
            for (int j = 1; j < width - 1; j++) {    // don't overwrite perimeter
                grid[i][j].solid = grid[i - 1][j].solid;
                grid[i][j].hilight = grid[i - 1][j].hilight;
                grid[i][j].shadow = grid[i - 1][j].shadow;
                grid[i][j].normal = grid[i - 1][j].normal;
                grid[i][j].boxcolor = grid[i - 1][j].boxcolor;
            }
        }

        for (int j = 1; j < width - 1; j++)
            grid[0][j].setBox(EMPTY);        // top of board is empty
    }

    public void doLife()
    {
        int a, d, count_all, bcolor;
        int tc, tt;
        int [][] ab;
        ab = new int[height][width];
        
        count_all = 0;
        bcolor = 0;
        tc = 0;
        tt = 0;
        this.life_here=1;

	    // if life_here is 0 do the initial config
	    if(this.life_here==0) {

			System.out.println("Initting");

			for (a = 0; a< height; a++)
			     for (d = 1; d < width; d++)
					 this.grid[a][d].setBox(EMPTY);
			this.grid[10][5].solid=true;
			this.grid[10][5].setBox(BLUE);
			this.grid[11][5].solid=true;
			this.grid[11][5].setBox(BLUE);
			this.grid[12][5].solid=true;
			this.grid[12][5].setBox(BLUE);

			this.life_here=1;
			return;
		}
	      // for each square, count the number of neighbors (including itself)
               for (a = 0; a < (height-1); a++) {
                        // Row 0 takes row height-1 as its upper neighbour. Columns wrap within the
                        // interior, with 1 and width-2 as neighbours.
                        int top = (a==0) ? (height-1) : a-1;
                        int bot = (a==(height-1)) ? 0 : a+1;

                        for(d = 1; d < (width-1); d++) {
                                int	left  = (d==1) ? (width-2) : d-1;
                                int	right = (d==(width-2)) ? 1 : d+1;
                                count_all = 0;
                                tc =0;
                                tt=0; 
                                if (grid[top][left].solid) {
                                        count_all++;
                                        tc = grid[top][left].boxcolor;
                                        tt+=tc;
                                }

                                if (grid[top][d].solid ) {
                                        count_all++;
                                        tc = grid[top][d].boxcolor;
                                        tt+=tc;
                                }

                                if (grid[top][right].solid) {
                                        count_all++;
                                        tc = grid[top][right].boxcolor;
                                        tt+=tc;
                                }

                                if (grid[a][left].solid) {
                                        count_all++;
                                        tc = grid[a][left].boxcolor;
                                        tt+=tc;
                                }
				if (grid[a][right].solid) {
                                        count_all++;
                                        tc = grid[a][right].boxcolor;
                                        tt+=tc;
                                }
				if (grid[bot][left].solid) {
                                        count_all++;
                                        tc = grid[bot][left].boxcolor;
                                        tt+=tc;
                                }
                                if (grid[bot][d].solid) {
                                        count_all++;
                                        tc = grid[bot][d].boxcolor;
                                        tt+=tc;
                                }
                                if (grid[bot][right].solid) {
                                        count_all++;
                                        tc = grid[bot][right].boxcolor;
                                        tt+=tc;
                                }
                                if (grid[a][d].solid) {
				        count_all++;
					bcolor=grid[a][d].boxcolor;
					tc+=bcolor;
				}
                                // Now do the rules
				if ((count_all > 2) && (count_all < 5)) {
					ab[a][d]=grid[a][d].boxcolor+1;
					if(ab[a][d]>7)
						ab[a][d]=7;
				}
				else
					// otherwise kill the square
					ab[a][d]=0;
		      }
               }
	      // Results go to ab first so that every count in this pass sees the old grid.
	      for (a = 0; a< height-1; a++) {
		      for (d = 1; d < width-1; d++) {
			      // solid must be set before setBox, since only setBox(0) clears it again.
			      this.grid[a][d].solid=true;
                                this.grid[a][d].setBox(ab[a][d]);
			}
                }
       }


}	// class board
