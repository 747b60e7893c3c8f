/*
 * Interactive brick-building applet over a grid of 40 by 12 by 40 cells. Each cell has a box shape
 * in br, a smaller box in ts and a face code in barry. init builds a flat plate, an 8 by 8 green
 * base layer and a 9 by 9 staging area at level 2 where a new brick is laid out; paint redraws
 * every coded cell in an order picked from the view angle. The New brick button fills the staging
 * area, space turns the brick, clicks pick a staging cell and a target cell, and p copies the
 * brick above the target and strips faces that now touch other cells. All methods share loop
 * counters and the target position through fields, and handled input ends in repaint, which draws
 * through update's offscreen image.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;

public class lego2 extends Applet {

/**
 * Top is used only as the font name of Danbury; NextMessage and NoroomMessage are set in init and
 * drawn by paint.
 */
protected String Top = new String();
protected String NextMessage = new String();
protected String NoroomMessage = new String();

/**
 * xtheta is the tilt angle in degrees, stepped by 4 in keyDown and kept within 0..88 from its
 * starting values of 0 or 40; it and ytheta are passed to every brick2 projection call in paint.
 */
double xtheta;
/**
 * ytheta is the turn angle in degrees, wrapped into 0..356 by keyDown; paint divides it by 45 to
 * pick the cell visiting order.
 */
double ytheta;
double ztheta;
double yth;
double ang=90.0;
int startx;
int starty;

int n,nv,nth;
/**
 * nx, ny, nz, nx1 and nz1 are loop counters shared as fields by init, paint, mouseDown, action,
 * dropbrick and turnbrick, so a method called inside one of these loops must leave them alone; ny
 * is still its default 0 when init builds the base.
 */
int nx,ny,nz,nx1,nz1;
/**
 * hy is the level of the highlighted target cell; it starts at 0, is set by mouseDown and is
 * raised by one after each successful drop.
 */
int hy;
/**
 * px, py and pz are the grid cell of the dropped brick's low-x, low-z corner, set by dropbrick and
 * read by topoff; the four side methods take their own parameters with the same names.
 */
int px,py,pz;
/**
 * brlength and brwidth hold the chosen size; brxlen and brzlen hold the extent along x and z,
 * which turnbrick swaps when the brick is rotated.
 */
int brlength,brwidth,brxlen,brzlen;
/**
 * topnum is the scratch result of topoff and the four side methods, written back into barry.
 */
int topnum;
int sideno;
int bx1,bx2,bz1,bz2;
/**
 * rot, grun and blau are the RGB of the pending brick, set by action and reused by dropbrick for
 * the new cells; temp is scratch for turnbrick's offset swap.
 */
int rot,grun,blau,temp;
/**
 * Number of levels scanned by paint and mouseDown; dropbrick refuses a target level above maxht-2,
 * so a brick reaches level 8 at most.
 */
int maxht = 9;

/**
 * The base occupies cells 5..12 in x and z at level 0; basendx and basendz are exclusive bounds,
 * giving 8 by 8 cells.
 */
int basex = 5;
int basez = 5;
int basendx = 13;
int basendz = 13;
/**
 * Together with hy's default 0, the first target is the base corner cell (5,0,5).
 */
int hx = basex;
int hz = basez;
/**
 * Staging area: the new brick is laid out in cells x 17..25, z 22..30 at level 2, away from the
 * base and outside the z range of mouseDown's first scan.
 */
int newbx = 17;
int newbz = 22;
int newby = 2;
int nbhx = newbx; //nbh is the highlighted cell of the new brick
int nbhy = newby;
int nbhz = newbz;

/**
 * newbrickon is true from a New brick press until a successful drop; while it is true, further
 * presses are ignored and paint shows the highlights. noroom records a refused drop and is cleared
 * only by mouseDown.
 */
boolean newbrickon = false;
boolean noroom = false;
boolean rotated = false;

// Per-cell code telling which faces of the brick are drawn
int[][][] barry = new int[40][12][40];

/**
 * Each list shows three rows with single selection; action parses the length and width items as
 * integers and maps the colour by its index.
 */
protected List Colourlist = new List(3,false);
protected List Blengthlist = new List(3,false);
protected List Bwidthlist = new List(3,false);

/**
 * br holds each cell's brick box and ts a smaller box drawn with it; both are indexed
 * [x][level][z] like barry, and paint's cell loop skips cells whose code is 0.
 */
brick2[][][] br = new brick2[40][12][40];
brick2[][][] ts = new brick2[40][12][40];

Color bground = new Color(100, 100, 220);

Button newbrick = new Button("New brick");
Font Danbury = new Font(Top, 20, 20);

		/**
		 * Builds all grid geometry before the applet is shown: the plate, the staging cells and
		 * the base cells, then their face codes, then the widgets. Cell (x,L,z) spans x from
		 * -20+(x-5)*5 to -15+(x-5)*5, z the same with z, and y from 23-7L to 30-7L, so each box is
		 * 5 by 7 by 5 units.
		 */
		public void init() {

	// With basex and basez 5, these give -45 and 45, so the plate is 90 units square with all
	// eight corners at y 30, level 0's outer face.
	bx1 = -20 - basex *5;
	bx2 = -20 + (18 - basex) *5;
	bz1 = -20 - basez *5;
	bz2 = -20 + (18 - basez) *5;
	// The plate keeps code 0, so paint's cell loop skips it and paint draws its top face directly
	// before anything else.
	barry[0][0][0] = 0;
	br[0][0][0] = new brick2(23,70,28,
		bx1,30.0f,bz2,bx1,30.0f,bz1,bx1,30.0f,bz1,bx1,30.0f,bz2,
		bx2,30.0f,bz2,bx2,30.0f,bz1,bx2,30.0f,bz1,bx2,30.0f,bz2,
		0.0f,0.0f,100.0f,1);
	ts[0][0][0] = new brick2(23,70,28,
		0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,
		0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,
		0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,100.0f,1);

	// Pre-builds every staging cell in red at level 2 (y 9..16) so that action only has to
	// recolour them; for example, cell x 17 spans x 40..45 and cell z 22 spans z 65..70.
	for (nz=newbz; nz<newbz+9; nz++) {
		for (nx=newbx; nx<newbx+9; nx++) {
		br[nx][newby][nz] = new brick2(255,0,0,
		-20+ (nx-basex)*5,23-newby*7,-15+(nz-basez)*5,
		-20+(nx-basex)*5,23-newby*7,-20+(nz-basez)*5,
		-20+(nx-basex)*5,30-newby*7,-20+(nz-basez)*5,
		-20+(nx-basex)*5,30-newby*7,-15+(nz-basez)*5,
		-15+(nx-basex)*5,23-newby*7,-15+(nz-basez)*5,
		-15+(nx-basex)*5,23-newby*7,-20+(nz-basez)*5,
		-15+(nx-basex)*5,30-newby*7,-20+(nz-basez)*5,
		-15+(nx-basex)*5,30-newby*7,-15+(nz-basez)*5,
		0.0f,0.0f,100.0f,1);

		// The ts box is 3 by 3 units in x and z, inset 1 unit from each side of the cell, and 2
		// units deep from y 21-7L to 23-7L, meeting the brick box at its y 23-7L face.
		ts[nx][newby][nz] = new brick2(255,0,0,
		-19+ (nx-basex)*5,21-newby*7,-16+(nz-basez)*5,
		-19+(nx-basex)*5,21-newby*7,-19+(nz-basez)*5,
		-19+(nx-basex)*5,23-newby*7,-19+(nz-basez)*5,
		-19+(nx-basex)*5,23-newby*7,-16+(nz-basez)*5,
		-16+(nx-basex)*5,21-newby*7,-16+(nz-basez)*5,
		-16+(nx-basex)*5,21-newby*7,-19+(nz-basez)*5,
		-16+(nx-basex)*5,23-newby*7,-19+(nz-basez)*5,
		-16+(nx-basex)*5,23-newby*7,-16+(nz-basez)*5,
		0.0f,0.0f,100.0f,1);
		}
	}
	
	// Here nx and nz are offsets from the base corner, so offset 0 gives x -20..-15, the same as
	// cell 5 by init's formula; ny is 0, placing the base at y 23..30.
	for (nz=0; nz<basendz-basez; nz++) {
		for (nx=0; nx<basendx-basex; nx++) {
		br[nx+basex][0][nz+basez] = new brick2(0,255,0,
		-20+ nx*5,23-ny*7,-15+nz*5,
		-20+nx*5,23-ny*7,-20+nz*5,
		-20+nx*5,30-ny*7,-20+nz*5,
		-20+nx*5,30-ny*7,-15+nz*5,
		-15+nx*5,23-ny*7,-15+nz*5,
		-15+nx*5,23-ny*7,-20+nz*5,
		-15+nx*5,30-ny*7,-20+nz*5,
		-15+nx*5,30-ny*7,-15+nz*5,
		0.0f,0.0f,100.0f,1);

		ts[nx+basex][0][nz+basez] = new brick2(0,255,0,
		-19+ nx*5,21-ny*7,-16+nz*5,
		-19+nx*5,21-ny*7,-19+nz*5,
		-19+nx*5,23-ny*7,-19+nz*5,
		-19+nx*5,23-ny*7,-16+nz*5,
		-16+nx*5,21-ny*7,-16+nz*5,
		-16+nx*5,21-ny*7,-19+nz*5,
		-16+nx*5,23-ny*7,-19+nz*5,
		-16+nx*5,23-ny*7,-16+nz*5,
		0.0f,0.0f,100.0f,1);
		}
	}

	// Base face codes: corners, then edge runs, then the interior code 25 (top face and ts only).
	// Low x, high x, low z and high z are the faces drawn by leftpoly, rightpoly, frontpoly and
	// backpoly; for example, corner (5,0,5) gets 16, which is front, left and top.
	barry[basex][0][basez] = 16;
	barry[basendx-1][0][basez] = 15;
	barry[basex][0][basendz-1] = 13;
	barry[basendx-1][0][basendz-1] = 14;

	for (nx=basex+1; nx<basendx-1; nx++) {
	barry[nx][0][basez] = 12;
	barry[nx][0][basendz-1] = 11;
	}

	for (nz=basez+1; nz<basendz-1; nz++) {
	barry[basex][0][nz] = 9;
	barry[basendx-1][0][nz] = 10;
	}

	for (nz=basez+1; nz<basendz-1; nz++) {
		for (nx=basex+1; nx<basendx-1; nx++) {
		barry[nx][0][nz] = 25;
		}
	}

	resize(500, 320);
	setBackground(bground);
	add(newbrick);

	// Items are added interleaved, but each list still gets its own in order: Red, White, Yellow,
	// Green, Blue, Black; lengths 1, 2, 3, 4, 8; widths 1, 2. action maps colours by index, so
	// reordering Colourlist changes the colour produced.
	Colourlist.addItem("Red");
	Blengthlist.addItem("1");
	Colourlist.addItem("White");
	Blengthlist.addItem("2");
	Colourlist.addItem("Yellow");
	Blengthlist.addItem("3");
	Colourlist.addItem("Green");
	Blengthlist.addItem("4");
	Colourlist.addItem("Blue");
	Blengthlist.addItem("8");
	Colourlist.addItem("Black");
	Bwidthlist.addItem("1");
	Bwidthlist.addItem("2");

	add(Colourlist);
	add(Blengthlist);
	add(Bwidthlist);
	// Selecting the first item of each list gives action a selection to parse before the user
	// picks one.
	Colourlist.select(0);
	Blengthlist.select(0);
	Bwidthlist.select(0);

	NoroomMessage = "Can't put it there";
	NextMessage = " Brick Length                    Brick Width";
	}

   Image 	sbuff1		= null;
   Graphics	offscng		= null;

  /**
   * Draws a whole frame into a new 500 by 320 offscreen image, then copies it to the screen in one
   * call, instead of the default update that clears the applet first.
   */
  public final void update(Graphics g) {
	 sbuff1=createImage(500,320);
	 offscng= sbuff1.getGraphics();
	 offscng.setColor(getBackground());
	 offscng.fillRect(0, 0,500,320);
	 paint(offscng);
	 g.drawImage(sbuff1, 0, 0, null);
  } 

  /**
   * Draws the plate's top, then each coded cell among 30 by 30 by 9, then the text and highlights.
   * Each face is projected by its brick2 poly call with the current angles and filled only when
   * its BF entry, read after that call, is below 1.
   */
  public void paint(Graphics g) {
	br[0][0][0].toppoly(xtheta,ytheta);
	// brickside[i] is the projected polygon of face i and tric[i] its colour; index 0 is left, 1
	// right, 2 top, 3 back and 4 front, matching the poly method names.
	if (br[0][0][0].BF[2]<1)  {
		g.setColor(br[0][0][0].tric[2]);
		g.fillPolygon(br[0][0][0].brickside[2]);};

	// Only x and z below 30 are visited, which covers the base and the whole staging area.
	for (nz1=0; nz1<30; nz1++) {
	for (nx1=0; nx1<30; nx1++) {
	for (ny=0; ny<maxht; ny++) {

	// Picks the visiting order from the 45-degree sector of ytheta, 0..7 since ytheta stays below
	// 360. Each case reverses x and/or z or swaps which runs in the outer loop, and later fills
	// paint over earlier ones. For example, ytheta 100 gives 2, so nx follows the outer counter
	// nz1 and nz the middle counter nx1, both ascending. Levels always run upward innermost.
	switch( (int) (ytheta/45) ) {
	case 0:
		nz = 29-nz1;
		nx = nx1;
		break;
	case 1:
		nz = 29-nx1;
		nx = nz1;
		break;
	case 2:
		nz = nx1;
		nx = nz1;
		break;
	case 3:
		nx = nx1;
		nz = nz1;
		break;
	case 4:
		nx = 29-nx1;
		nz = nz1;
		break;
	case 5:
		nz = nx1;
		nx = 29-nz1;
		break;
	case 6:
		nz = 29-nx1;
		nx = 29-nz1;
		break;
	case 7:
		nx = 29-nx1;
		nz = 29-nz1;
		break;
	 }

	// Code legend as drawn below: 1 to 8 draw side faces only (1 left, 2 right, 3 back, 4 front, 5
	// to 8 adjacent pairs); 9 to 25 draw their sides plus the top and the ts box; 26 to 32 draw
	// sides and the ts box without the top.
	switch( barry[nx][ny][nz]) {
	case 0:
		break;
	case 1:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		break;
	case 2:
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		break;
	case 3:
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		break;
	case 4:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		break;
	case 5:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		break;
	case 6:
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		break;
	case 7:
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		break;
	case 8:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		break;
	case 9:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			// The ts box goes through xrot, plane and projection in that order, then its five
			// faces 0..4 are offered for filling.
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 10:
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 11:
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 12:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 13:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 14:
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 15:
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 16:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 17:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 18:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 20:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 21:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 22:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 23:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 24:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};

			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 25:
		br[nx][ny][nz].toppoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[2]<1) {
			g.setColor(br[nx][ny][nz].tric[2]);
			g.fillPolygon(br[nx][ny][nz].brickside[2]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 26:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 27:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 28:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 29:
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 30:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 31:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].rightpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[1]<1) {
			g.setColor(br[nx][ny][nz].tric[1]);
			g.fillPolygon(br[nx][ny][nz].brickside[1]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	case 32:
		br[nx][ny][nz].frontpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[4]<1) {
			g.setColor(br[nx][ny][nz].tric[4]);
			g.fillPolygon(br[nx][ny][nz].brickside[4]);};
		br[nx][ny][nz].leftpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[0]<1) {
			g.setColor(br[nx][ny][nz].tric[0]);
			g.fillPolygon(br[nx][ny][nz].brickside[0]);};
		br[nx][ny][nz].backpoly(xtheta,ytheta);
			if (br[nx][ny][nz].BF[3]<1) {
			g.setColor(br[nx][ny][nz].tric[3]);
			g.fillPolygon(br[nx][ny][nz].brickside[3]);};
			ts[nx][ny][nz].xrot(xtheta,ytheta);
			ts[nx][ny][nz].plane();
			ts[nx][ny][nz].projection();
			for (sideno=0; sideno<5; sideno++) {
			if (ts[nx][ny][nz].BF[sideno]<1) {
			g.setColor(ts[nx][ny][nz].tric[sideno]);
			g.fillPolygon(ts[nx][ny][nz].brickside[sideno]);};
			}
		break;
	}

	}
	}
	}

	// The header text is drawn after the cells so that no brick face covers it.
	g.setColor(Color.black);
	g.drawString(NextMessage, 247, 67);

	// While a brick is pending, the ts tops of the target cell and of the chosen staging cell are
	// filled magenta. Both polygons were projected by the cell loop above, since mouseDown only
	// picks cells with codes above 8.
	if (newbrickon) {
		g.setColor(Color.magenta);
		g.fillPolygon(ts[hx][hy][hz].brickside[2]);
		g.fillPolygon(ts[nbhx][nbhy][nbhz].brickside[2]);
		g.setColor(Color.black);
		g.setFont(Danbury);
		if (noroom) {
		g.drawString(NoroomMessage, 10, 68); 
		}
	}
	}

	/**
	 * Hit-tests the click against the ts top polygons left by the last paint. In the grid scan the
	 * last match in loop order wins, so a hit at a higher level replaces one below it; the staging
	 * scan then sets the chosen brick cell. A click that hits nothing keeps both earlier choices.
	 */
	public boolean mouseDown(java.awt.Event evt, int x, int y) {
	for (ny=0; ny<maxht; ny++) {
	for (nx=0; nx<25; nx++) {
		for (nz=0; nz<22; nz++) {
		// Codes above 8 are exactly those whose ts box paint draws, so only tops that are shown
		// can be picked.
		if (barry[nx][ny][nz] >8) {
		if (ts[nx][ny][nz].brickside[2].inside(x,y)) {hx=nx; hy=ny; hz=nz;};
		}
		}
	}
	}
		for (nz=newbz; nz<newbz+9; nz++) {
		for (nx=newbx; nx<newbx+9; nx++) {
		if (barry[nx][newby][nz] >8) {
		if (ts[nx][newby][nz].brickside[2].inside(x,y)) {nbhx=nx; nbhy=newby; nbhz=nz;};
		}
		}
		}
	// This is the only place noroom is cleared; after a refused drop, p keeps being refused until
	// the next click.
	noroom = false;
	repaint();
		return true;
          }

	/**
	 * Arrow keys step the angles by 4 degrees, space turns the pending brick and p drops it; every
	 * key ends in repaint.
	 */
	public boolean keyDown(java.awt.Event evt, int key) {
	// Up is allowed while xtheta+4 stays below 91 and down while xtheta-4 stays above -1, so from
	// 40 the tilt runs over 0..88.
	if (key == Event.UP)
		{if ((xtheta+4.0)<91)
		xtheta = xtheta +4.0;}
	else if (key == Event.DOWN)
		{if ((xtheta-4.0)>-1)
		xtheta = xtheta - 4.0;}
	else if (key == Event.RIGHT)
		{
		ytheta = ytheta +4.0;
		// Wraps the turn angle: 356+4 = 360 becomes 0, and 0-4 becomes 356 below.
		if (ytheta > 359) ytheta = ytheta - 360;}
	else if (key == Event.LEFT)
		{ ytheta = ytheta - 4.0;
		if (ytheta < 0) ytheta = ytheta + 360;}
	else if ((char) key == ' ') turnbrick();
	else if ((char) key == 'p') dropbrick();
	repaint();
		return true;
	}
 
          /**
           * Handles only the New brick button: it lays out a brick of the chosen size and colour
           * in the staging area and resets the view.
           */
          public boolean action(java.awt.Event evt, Object arg) {
          if (evt.target instanceof Button) {
	    if (((String)arg).equals("New brick")) {

	    if ( newbrickon ) return true;
	    newbrickon = true;
	    brlength = Integer.parseInt(Blengthlist.getSelectedItem());
	    brwidth = Integer.parseInt(Bwidthlist.getSelectedItem());
	    // Colour indexes 0..5 map to red, white, yellow, green, blue and near-black (20,20,20), in
	    // Colourlist's item order.
	    switch(Colourlist.getSelectedIndex() +1) {
	    case 1: rot = 255;	grun = 0;	blau = 0; break;
	    case 2: rot = 255;	grun = 255;	blau = 255; break;
	    case 3: rot = 255;	grun = 255;	blau = 0; break;
	    case 4: rot = 0;	grun = 255;	blau = 0; break;
	    case 5: rot = 0;	grun = 0;	blau = 255; break;
	    case 6: rot = 20;	grun = 20;	blau = 20; break;
	    }
            // Recolours all 81 staging cells through their rd, gn and bl fields instead of
            // rebuilding them.
            for (nz=newbz; nz<newbz+9; nz++) {
		for (nx=newbx; nx<newbx+9; nx++) {
		br[nx][newby][nz].rd = rot;
		ts[nx][newby][nz].rd = rot;
		br[nx][newby][nz].gn = grun;
		ts[nx][newby][nz].gn = grun;
		br[nx][newby][nz].bl = blau;
		ts[nx][newby][nz].bl = blau;
		}
	    }
	    // A new brick starts unrotated, lying along x, with brxlen = length and brzlen = width.
	    brxlen = brlength;
	    brzlen = brwidth;
	    rotated = false;
	    // Width 1, length 3 gives 23, 17, 21 at x 17, 18, 19 (front-left-back-top, front-back-top,
	    // front-right-back-top). Width 2 adds a row at z 23, with corners 16 and 15 in front, 13
	    // and 14 behind, and edges 12 and 11. Length 1 uses 24 (all five faces) or, for width 2,
	    // 22 and 20.
	    switch(brwidth) {
		case 1: 
			if (brlength == 1) {
			barry[newbx][newby][newbz] = 24;
			break;
			}
			barry[newbx][newby][newbz] = 23;
			barry[newbx+brlength-1][newby][newbz] = 21;
			for (nx=1; nx< brlength-1; nx++) {
			barry[newbx+nx][newby][newbz] = 17;
			}
		 	break;
		case 2:	if (brlength == 1) {
		    barry[newbx][newby][newbz] = 22;
		    barry[newbx][newby][newbz+1] = 20;
			break;
			}
			barry[newbx][newby][newbz] = 16;
			barry[newbx][newby][newbz+1] = 13;
			barry[newbx+brlength-1][newby][newbz] = 15;
			barry[newbx+brlength-1][newby][newbz+1] = 14;
			for (nx=1; nx< brlength-1; nx++) {
			barry[newbx+nx][newby][newbz] = 12;
			barry[newbx+nx][newby][newbz+1] = 11;
			}
		}
			// Both angles are reset to 40 degrees whenever a brick is started.
			xtheta = 40.0;
			ytheta = 40.0;
			repaint();
			return true;
		}
		return true;
		}
		return true;
		}

	public boolean keyUp(java.awt.Event evt, int key) { 
		return true;
		}

	public boolean mouseUp(java.awt.Event evt, int x, int y) {
		return true;
		}


	/**
	 * Places the pending brick so that the chosen staging cell lands directly on top of the target
	 * cell, then strips faces that now touch other cells.
	 */
	public void dropbrick() {
	if (newbrickon) {
	// Example: staging cell nbhx 19 (offset 2) over target hx 8 gives px 6, so a length-4 brick
	// covers x 6..9 at level hy+1.
	px = hx-(nbhx-newbx);
	py = hy+1;
	pz = hz-(nbhz-newbz);
	// A target at level 8 or higher is refused, so py never passes 8, the top level that paint
	// scans.
	if (hy>maxht-2) {noroom = true;}
	// Any nonzero code at the target level blocks the drop, and the loop does not stop at the
	// first hit. So does a brick reaching the -x or -z edge (px or pz below 1), as the trim
	// below writes at px-1 and pz-1.
	for (nx=0; nx<brxlen; nx++) {
		for (nz=0; nz<brzlen; nz++) {
		if (px<1 || pz<1 || barry[px+nx][py][pz+nz] >0)	{noroom = true;}
		}
	}
	if (!noroom) {
	newbrickon = false;
	for (nx=0; nx<brxlen; nx++) {
		for (nz=0; nz<brzlen; nz++) {
		// Each placed cell copies its staging code, so it shows the same faces; nbhy always equals
		// newby, because mouseDown sets it only to that. The boxes use init's formula, so they
		// line up with the base cells.
		barry[px+nx][py][pz+nz] = barry[newbx+nx][nbhy][newbz+nz];
		br[px+nx][py][pz+nz] = new brick2(rot,grun,blau,
		-20+ (px+(nx-basex))*5,23-py*7,-15+(pz+(nz-basez))*5,
		-20+(px+(nx-basex))*5,23-py*7,-20+(pz+(nz-basez))*5,
		-20+(px+(nx-basex))*5,30-py*7,-20+(pz+(nz-basez))*5,
		-20+(px+(nx-basex))*5,30-py*7,-15+(pz+(nz-basez))*5,
		-15+(px+(nx-basex))*5,23-py*7,-15+(pz+(nz-basez))*5,
		-15+(px+(nx-basex))*5,23-py*7,-20+(pz+(nz-basez))*5,
		-15+(px+(nx-basex))*5,30-py*7,-20+(pz+(nz-basez))*5,
		-15+(px+(nx-basex))*5,30-py*7,-15+(pz+(nz-basez))*5,
		0.0f,0.0f,100.0f,1);

		ts[px+nx][py][pz+nz] = new brick2(rot,grun,blau,
		-19+ (px+(nx-basex))*5,21-py*7,-16+(pz+(nz-basez))*5,
		-19+(px+(nx-basex))*5,21-py*7,-19+(pz+(nz-basez))*5,
		-19+(px+(nx-basex))*5,23-py*7,-19+(pz+(nz-basez))*5,
		-19+(px+(nx-basex))*5,23-py*7,-16+(pz+(nz-basez))*5,
		-16+(px+(nx-basex))*5,21-py*7,-16+(pz+(nz-basez))*5,
		-16+(px+(nx-basex))*5,21-py*7,-19+(pz+(nz-basez))*5,
		-16+(px+(nx-basex))*5,23-py*7,-19+(pz+(nz-basez))*5,
		-16+(px+(nx-basex))*5,23-py*7,-16+(pz+(nz-basez))*5,
		0.0f,0.0f,100.0f,1);
		}
	 }
	// Only neighbours are updated: the cells below lose their tops, and cells touching each end
	// lose the facing side, while the placed brick keeps all its own faces.
	topoff();
	for (nz=0; nz<brzlen; nz++) leftoff(px+brxlen,py,pz+nz);
	for (nz=0; nz<brzlen; nz++) rightoff(px-1,py,pz+nz);
	for (nx=0; nx<brxlen; nx++) backoff(px+nx,py,pz-1);
	for (nx=0; nx<brxlen; nx++) frontoff(px+nx,py,pz+brzlen);
	// Clears the staging codes so that paint stops drawing the staging brick and the next New
	// brick starts from an empty area; the cells keep their colour.
	for (nz=newbz; nz<newbz+9; nz++) {
	for (nx=newbx; nx<newbx+9; nx++) {
	barry[nx][newby][nz] = 0;
	}
	}
	// The choice returns to the first staging cell, and hy moves up to the placed cell that sits
	// over the old target, so the next brick can stack on it.
	nbhx = newbx;
	nbhz = newbz;
	hy = hy +1;
		}
		}
		}

	/**
	 * Toggles the pending brick between lying along x and lying along z. Each turn swaps the
	 * chosen cell's x and z offsets, so (2,0) becomes (0,2) and the choice stays on the same cell
	 * of the brick; it also swaps the extents, clears all 81 staging codes and writes the new
	 * layout.
	 */
	public void turnbrick() {
	if (newbrickon) {
	if (rotated) {
	rotated = false;
	temp = nbhx-newbx;
	nbhx = newbx + (nbhz-newbz);
	nbhz = newbz + temp;
	brxlen = brlength;
	brzlen = brwidth;
	for (nz=newbz; nz<newbz+9; nz++) {
	for (nx=newbx; nx<newbx+9; nx++) {
	barry[nx][newby][nz] = 0;
	}
	}
	switch(brwidth) {
	case 1: 
		if (brlength == 1) {
		barry[newbx][newby][newbz] = 24;
		break;
		}
		barry[newbx][newby][newbz] = 23;
		barry[newbx+brlength-1][newby][newbz] = 21;
		for (nx=1; nx< brlength-1; nx++) {
		barry[newbx+nx][newby][newbz] = 17;
		}
		break;
	case 2:
		if (brlength == 1) {
		barry[newbx][newby][newbz] = 22;
		barry[newbx][newby][newbz+1] = 20;
		break;
		}
		barry[newbx][newby][newbz] = 16;
		barry[newbx][newby][newbz+1] = 13;
		barry[newbx+brlength-1][newby][newbz] = 15;
		barry[newbx+brlength-1][newby][newbz+1] = 14;
		for (nx=1; nx< brlength-1; nx++) {
		barry[newbx+nx][newby][newbz] = 12;
		barry[newbx+nx][newby][newbz+1] = 11;
		}
						}

	} else {
	rotated = true;
	temp = nbhx-newbx;
	nbhx = newbx + (nbhz-newbz);
	nbhz = newbz + temp;
	brxlen = brwidth;
	brzlen = brlength;
	for (nz=newbz; nz<newbz+9; nz++) {
	for (nx=newbx; nx<newbx+9; nx++) {
	barry[nx][newby][nz] = 0;
	}
	}
	// Along z, width 1, length 3 gives 22, 18, 20 (front-left-right-top, left-right-top,
	// left-right-back-top). Width 2 uses corners 16, 15, 13, 14 with edge runs 9 and 10. Length 1
	// with width 2 lies along x as 23 and 21.
	switch(brwidth) {
	case 1: 
		if (brlength == 1) {
		barry[newbx][newby][newbz] = 24;
		break;
		}
		barry[newbx][newby][newbz] = 22;
		barry[newbx][newby][newbz+brlength-1] = 20;
		for (nz=1; nz< brlength-1; nz++) {
		barry[newbx][newby][newbz+nz] = 18;
		}
		break;
	case 2:
		if (brlength == 1) {
		barry[newbx][newby][newbz] = 23;
		barry[newbx+1][newby][newbz] = 21;
		break;
		}
		barry[newbx][newby][newbz] = 16;
		barry[newbx+1][newby][newbz] = 15;
		barry[newbx][newby][newbz+brlength-1] = 13;
		barry[newbx+1][newby][newbz+brlength-1] = 14;
		for (nz=1; nz< brlength-1; nz++) {
		barry[newbx][newby][newbz+nz] = 9;
		barry[newbx+1][newby][newbz+nz] = 10;
		}
				}
		}	}
	}

	/**
	 * Rewrites each cell at level py-1 under the placed brick to its code without the top face: 25
	 * (top and ts) becomes 0, 16 becomes 8 (front and left), and 24 becomes 28 (four sides and
	 * ts).
	 */
	public void topoff() {
	for (nx=0; nx<brxlen; nx++) {
		for (nz=0; nz<brzlen; nz++) {
	switch(barry[px+nx][py-1][pz+nz] ) {
	case 0: topnum = 0; break;
	case 9: topnum = 1; break;
	case 10: topnum = 2; break;
	case 11: topnum = 3; break;
	case 12: topnum = 4; break;
	case 13: topnum = 5; break;
	case 14: topnum = 6; break;
	case 15: topnum = 7; break;
	case 16: topnum = 8; break;
	case 17: topnum = 26; break;
	case 18: topnum = 27; break;
	case 20: topnum = 29; break;
	case 21: topnum = 30; break;
	case 22: topnum = 31; break;
	case 23: topnum = 32; break;
	case 24: topnum = 28; break;
	case 25: topnum = 0; break;
	}
	barry[px+nx][py-1][pz+nz] = topnum;
		}
	}
	}

	/**
	 * Removes the left face of the given cell, which dropbrick passes as each cell just past the
	 * brick's high-x end; for example, 9 becomes 25 and 24 becomes 21. The parameters shadow the
	 * fields px, py and pz, which stay unchanged.
	 */
	public void leftoff(int px,int py,int pz) {
	switch(barry[px][py][pz] ) {
	case 0:
	case 1:	topnum = 0; break;
	case 5: topnum = 3; break;
	case 8: topnum = 4; break;
	case 9:	topnum = 25; break;
	case 13: topnum = 11; break;
	case 16: topnum = 12; break;
	case 18: topnum = 10; break;
	case 20: topnum = 14; break;
	case 22: topnum = 15; break;
	case 23: topnum = 17; break;
	case 24: topnum = 21; break;
	case 27: topnum = 2; break;
	case 28: topnum = 30; break;
	case 29: topnum = 6; break;
	case 31: topnum = 7; break;
	case 32: topnum = 26; break;
	}
	barry[px][py][pz] = topnum;
	}

	/**
	 * Removes the right face of each cell just before the brick's low-x end; for example, 10
	 * becomes 25 and 22 (front-left-right-top) becomes 16.
	 */
	public void rightoff(int px,int py,int pz) {
	switch(barry[px][py][pz] ) {
	case 0:
	case 2: topnum = 0; break;
	case 6: topnum = 3; break;
	case 7: topnum = 4; break;
	case 10: topnum = 25; break;
	case 14: topnum = 11; break;
	case 15: topnum = 12; break;
	case 18: topnum = 9; break;
	case 20: topnum = 13; break;
	case 21: topnum = 17; break;
	case 22: topnum = 16; break;
	case 24: topnum = 23; break;
	case 27: topnum = 1; break;
	case 28: topnum = 32; break;
	case 29: topnum = 5; break;
	case 30: topnum = 26; break;
	case 31: topnum = 8; break;
	}
	barry[px][py][pz] = topnum;
	}

	/**
	 * Removes the front face of each cell just past the brick's high-z end; for example, 12
	 * becomes 25 and 24 becomes 20.
	 */
	public void frontoff(int px,int py,int pz) {
	switch(barry[px][py][pz] ) {
	case 0:
	case 4: topnum = 0; break;
	case 7: topnum = 2; break;
	case 8: topnum = 1; break;
	case 12: topnum = 25; break;
	case 15: topnum = 10; break;
	case 16: topnum = 9; break;
	case 17: topnum = 11; break;
	case 21: topnum = 14; break;
	case 22: topnum = 18; break;
	case 23: topnum = 13; break;
	case 24: topnum = 20; break;
	case 26: topnum = 3; break;
	case 28: topnum = 29; break;
	case 30: topnum = 6; break;
	case 31: topnum = 27; break;
	case 32: topnum = 5; break;
	}
	barry[px][py][pz] = topnum;
	}

	/**
	 * Removes the back face of each cell just before the brick's low-z end; for example, 11
	 * becomes 25 and 24 becomes 22.
	 */
	public void backoff(int px,int py,int pz) {
	switch(barry[px][py][pz] ) {
	case 0:
	case 3: topnum = 0; break;
	case 5: topnum = 1; break;
	case 6: topnum = 2; break;
	case 11: topnum = 25; break;
	case 13: topnum = 9; break;
	case 14: topnum = 10; break;
	case 17: topnum = 12; break;
	case 20: topnum = 18; break;
	case 21: topnum = 15; break;
	case 23: topnum = 16; break;
	case 24: topnum = 22; break;
	case 26: topnum = 4; break;
	case 28: topnum = 31; break;
	case 29: topnum = 27; break;
	case 30: topnum = 7; break;
	case 32: topnum = 8; break;
	}
	barry[px][py][pz] = topnum;
	}
	}
