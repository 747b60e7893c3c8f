/*
 * Draws playing cards with AWT onto one Graphics given at construction. draw paints the card face:
 * a white rounded rectangle with a black border and the rank label twice, in a colour chosen by
 * suit. It then calls draw_suit, which places two small corner symbols and a centre pip pattern
 * built by the four shape helpers. draw saves the card's rectangle, number and suit in fields, and
 * draw_suit reads those fields for the current card. draw_back paints a card back as a red grid,
 * and only the rank labels use a font.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
*    A card drawing program which uses graphics only.(No fonts used for the suit's symbols.)
*
*/

public class cards {

	/**
	 * Every method paints through this surface. Colour and font changes made here stay set on it
	 * after a call returns.
	 */
	Graphics g;
	/**
	 * Only draw_joker reads this, and no method of this class assigns it, so its value comes from
	 * a direct field write.
	 */
	Image joker;
	/**
	 * State left by the last draw call: its rectangle, number (0-12) and suit (0-3), or -1 for
	 * both after a joker. draw_suit reads these rather than taking them as parameters.
	 */
	int x,y,w,h,number,suit;

      
	/**
	 * The base constructor. Takes a Graphics parameter so the object can draw itself later.
	 * 
	 * @param g
	 *            the graphics object used for all drawing.
	 */

	public cards(Graphics g) {
		this.g = g;
	}

	/**
	 * Draws a spade
	 */
	public void draw_spades(int x, int y, int w, int h) {
		// Triangle from the top centre down to both edges at half height. Two half-size ovals
		// starting a third of the way down form the lower lobes, and a stem of width w/7 runs to
		// the bottom. With w=h=70: triangle (35,0),(0,35),(70,35), ovals 35x35 at y 23, stem x 30
		// to 40 and y 23 to 69.
		int xPoints[] = new int[3], yPoints[] = new int[3];
		xPoints[0] = x + w / 2;
		yPoints[0] = y;
		xPoints[1] = x;
		yPoints[1] = y + h / 2;
		xPoints[2] = x + w;
		yPoints[2] = y + h / 2;
		g.fillPolygon(xPoints, yPoints, 3);
		// The left and right lobes share a top edge and split the width exactly in half, so
		// together they span the same w as the triangle's base.
		g.fillOval(x, y + h / 3, w / 2, h / 2);
		g.fillOval(x + w / 2, y + h / 3, w / 2, h / 2);
		g.fillRect(x + w * 3 / 7, y + h / 3, w / 7, h * 2 / 3);
	}

	/**
	 * Draws a clubs symbol
	 */
	public void draw_clubs(int x, int y, int w, int h) {
		// Two lower lobes start at 2h/5, and the top lobe is centred by its offset of w/4 with
		// width w/2. The stem is the same one the spade uses. With w=h=20: lower lobes 10x10 at y
		// 8, top lobe at x 5, stem x 8 to 10 and y 6 to 19.
		g.fillOval(x, y + h * 2 / 5, w / 2, h / 2);
		g.fillOval(x + w / 2, y + h * 2 / 5, w / 2, h / 2);
		g.fillOval(x + w / 4, y, w / 2, h / 2);
		g.fillRect(x + w * 3 / 7, y + h / 3, w / 7, h * 2 / 3);
	}
	
	/**
	 * Draws a hearts symbol
	 */
	public void draw_hearts(int x, int y, int w, int h) {
		// Downward triangle with its tip at bottom centre and its base a quarter of the way down.
		// The two top ovals overlap that base to round off the top of the heart.
		int xPoints[] = new int[3], yPoints[] = new int[3];
		xPoints[0] = x + w / 2;
		yPoints[0] = y + h;
		xPoints[1] = x;
		yPoints[1] = y + h / 4;
		xPoints[2] = x + w;
		yPoints[2] = y + h / 4;
		g.fillPolygon(xPoints, yPoints, 3);
		g.fillOval(x, y, w / 2, h / 2);
		g.fillOval(x + w / 2, y, w / 2, h / 2);
	}

	/**
	 * Draws a diamonds symbol
	 */
	public void draw_diamonds(int x, int y, int w, int h) {
		// The points go bottom, left, top, right, giving a rhombus whose corners touch the middle
		// of each side of the box.
		int xPoints[] = new int[4], yPoints[] = new int[4];
		xPoints[0] = x + w / 2;
		yPoints[0] = y + h;
		xPoints[1] = x;
		yPoints[1] = y + h / 2;
		xPoints[2] = x + w / 2;
		yPoints[2] = y ;
		xPoints[3] = x + w ;
		yPoints[3] = y + h / 2;
		g.fillPolygon(xPoints, yPoints, 4);
	}
	
	/**
	 * Draw a joker.
	 */
	public void draw_joker(int x,int y,int w,int h){
		// Scales the image to fill the given box. With a null ImageObserver, an image that is
		// still loading is not repainted when it finishes.
		g.drawImage(joker,x,y,w,h,null);
	}
	
	/**
	 * The master draw method, passed a card number and co-ordinates to draw.
	 * The number is represented in this way.
	 * <ul>
	 * <li>Anything above 51 - Joker
	 * <li>The card's number is <code>card%13</code>
	 * <li>The card's suit is <code>card/13</code>
	 * <li>Suit 0 is spades, 1 is clubs, 2 is hearts and 3 is diamonds.
	 * <li>Numbers 0 thru 9 represent Ace thru 10
	 * <li>Number 10 represents Jack
	 * <li>Number 11 represents Queen
	 * <li>Number 12 represents King
	 * <li>So, say we wished to draw 3d - which is 
	 * card.draw(2+13*3,0,0,100,100);
	 * </ul>
	 * @param card
	 *          the number of the card in the above format
	 * @param x
	 *            left edge of the card
	 * @param y
	 *            top edge of the card
	 * @param w
	 *            width of the card
	 * @param h
	 *            height of the card
	 */
	
	public void draw(int card,int x, int y, int w, int h) {
		// Saved so draw_suit, which receives only the corner positions, can lay out the centre
		// pips against the whole card.
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		// The corner arcs are a twentieth of the width and height, so a 100x150 card gets arcs of
		// 5 by 7.
		g.setColor(Color.white);
		g.fillRoundRect(x,y,w,h,w/20,h/20);
		g.setColor(Color.black);
		g.drawRoundRect(x,y,w,h,w/20,h/20);
		// Font size is a tenth of the card height, so labels scale with the card; 150 high gives
		// 15-point text.
		Font f = new Font("Helvetica",Font.BOLD,h/10);
		g.setFont(f);
		// Metrics are read after setFont so the widths measured below match the label font.
		FontMetrics fm = g.getFontMetrics();
		String ns;
		// Reset first so a joker does not keep the previous card's values. In draw_suit a suit of
		// -1 falls to the default branch, which draws the joker image.
		number = -1;
		suit = -1;
		// Values above 51 are jokers. Negative values take the else branch, because Java's % and /
		// keep the sign: -1 gives number -1 and suit 0, so the label is "0" and no centre pip case
		// matches.
		if(card > 51){
			ns = "JOKER";
			g.setColor(Color.green);
		}
		else{
			// Example: 41 gives 41%13 = 2 and 41/13 = 3, which is the three of diamonds.
			number = card%13;
			suit = card/13;
			// Ranks 1 to 9 print number+1, so number 9 prints "10".
			if(number == 0)
				ns = "A";
			else if (number == 10)
				ns = "J";
			else if (number == 11)
				ns = "Q";
			else if (number == 12)
				ns = "K";
			else
				ns = ""+(number+1);
			// suit/2 is 0 for suits 0 and 1 (black) and 1 for suits 2 and 3 (red). A joker skips
			// this and keeps green.
			if(suit/2 == 0)
				g.setColor(Color.black);
			else
				g.setColor(Color.red);
		}
		// The label width lets the lower copy be right-aligned, so its right edge ends at 31/32 of
		// the card width.
		int offset = fm.stringWidth(ns);
		
		// The lower-right copy sits on a baseline at 31/32 of the height, and the upper-left copy
		// at w/15 across and h/8 down.
		g.drawString(ns,x+w*31/32-offset,y+h*31/32);
		g.drawString(ns,x+w/15,y+h/8);
		// Passes both label baselines. textHeight is 1.5 times the font's line height, for example
		// 16 becomes 24, and lifts the lower-right symbol above its label.
		draw_suit(x+w/15,y+h/8,x+w*31/32-offset,y+h*31/32,3*fm.getHeight()/2);
			
	}

	/**
	 * Draws the back of the card as a grid of red lines.
	 * 
	 * @param x
	 *            left edge of the card
	 * @param y
	 *            top edge of the card
	 * @param w
	 *            width of the card
	 * @param h
	 *            height of the card
	 */
	public void draw_back(int x, int y, int w, int h) {
		// White fill with no border. Grid lines are spaced a twentieth of the size and start one
		// step in, so a 100-wide card gets verticals at x+5 through x+95, which is 19 lines.
		g.setColor(Color.white);
		g.fillRoundRect(x, y, w, h, w / 20, h / 20);
		g.setColor(Color.red);
		int right = x + w, bottom = y + h, sx = w / 20, sy = h / 20;
		for (int a = x + sx; a < right; a += sx)
			g.drawLine(a, y, a, bottom);
		for (int a = y + sy; a < bottom; a += sy)
			g.drawLine(x, a, right, a);
	}

	// Draws the small corner symbols next to the labels and the pips in the middle of the card.
	void draw_suit(int x1,int y1,int x2,int y2,int textHeight){
		// Switches on the suit field set by draw. Each suit draws two corner symbols a tenth of
		// the card size: one at the upper label's baseline and one textHeight above the lower
		// label's baseline.
		switch(suit){
		case 0 :
			draw_spades(x1,y1,w/10,h/10);
			draw_spades(x2,y2-textHeight,w/10,h/10);
			// number+1 turns the rank into a face value from 1 to 13. The ace and the court cards
			// get one pip at 2/5 across and 2/5 down. Other cards use w/5-by-h/5 pips in columns
			// at 1/5, 2/5 and 3/5 of the width, with rows in tenths of the height.
			switch(number+1){
				case 1 :	// ace
				case 11 : 	// J
				case 12 :	// Q
				case 13 :	// K
					draw_spades(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 2 :
					// For a 100x150 card at the origin, these two pips sit at x 40 and y 15 and
					// 105, each 20 by 30, so the lower one ends at y 135.
					draw_spades(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 3:
					// The three pips run down the middle column at 1, 4 and 7 tenths of the
					// height, so they are evenly spaced.
					draw_spades(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 4:
					// Four pips, one in each corner of the pip area, using the outer columns at
					// 1/5 and 3/5.
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 5:
					draw_spades(x+w*2/5,y+h*2/5,w/5,h/5);
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 6:
					// Six pips in the two outer columns at 1, 4 and 7 tenths.
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 7:
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					// Seven is the six layout plus a middle pip at half height.
					draw_spades(x+w*2/5,y+h*5/10,w/5,h/5);
					break;
				case 8:
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*5/10,w/5,h/5);
					// Eight adds one more middle pip at 2 tenths.
					draw_spades(x+w*2/5,y+h*2/10,w/5,h/5);
					break;
				case 9:
					// Nine puts four rows at 1, 3, 5 and 7 tenths in each outer column, plus a
					// centre pip at 2/5, which is 4 tenths.
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 10:
					// Ten uses the same eight outer pips, with middle pips at 5 and 2 tenths.
					draw_spades(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_spades(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_spades(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_spades(x+w*2/5,y+h*2/10,w/5,h/5);break;
			}
			break;
		// Clubs reuse the spade layouts pip for pip, drawn with draw_clubs.
		case 1 :
			draw_clubs(x1,y1,w/10,h/10);
			draw_clubs(x2,y2-textHeight,w/10,h/10);
			switch(number+1){
				case 1 :	// ace
				case 11 : 	// J
				case 12 :	// Q
				case 13 :	// K
					draw_clubs(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 2 :
					draw_clubs(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 3:
					draw_clubs(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 4:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 5:
					draw_clubs(x+w*2/5,y+h*2/5,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 6:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 7:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*5/10,w/5,h/5);
					break;
				case 8:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*2/10,w/5,h/5);
					break;
				case 9:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 10:
					draw_clubs(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_clubs(x+w*2/5,y+h*2/10,w/5,h/5);break;
			}
			break;
		// Hearts use the same layouts. Their colour was already set to red by draw.
		case 2 :
			draw_hearts(x1,y1,w/10,h/10);
			draw_hearts(x2,y2-textHeight,w/10,h/10);
			switch(number+1){
				case 1 :	// ace
				case 11 : 	// J
				case 12 :	// Q
				case 13 :	// K
					draw_hearts(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 2 :
					draw_hearts(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 3:
					draw_hearts(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 4:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 5:
					draw_hearts(x+w*2/5,y+h*2/5,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 6:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 7:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*5/10,w/5,h/5);
					break;
				case 8:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*2/10,w/5,h/5);
					break;
				case 9:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 10:
					draw_hearts(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_hearts(x+w*2/5,y+h*2/10,w/5,h/5);break;
			}
			break;
		// Diamonds use the same layouts with draw_diamonds.
		case 3 :
			draw_diamonds(x1,y1,w/10,h/10);
			draw_diamonds(x2,y2-textHeight,w/10,h/10);
			switch(number+1){
				case 1 :	// ace
				case 11 : 	// J
				case 12 :	// Q
				case 13 :	// K
					draw_diamonds(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 2 :
					draw_diamonds(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 3:
					draw_diamonds(x+w*2/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*7/10,w/5,h/5);
					break;
				case 4:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 5:
					draw_diamonds(x+w*2/5,y+h*2/5,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 6:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					break;
				case 7:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*5/10,w/5,h/5);
					break;
				case 8:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*4/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*2/10,w/5,h/5);
					break;
				case 9:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*2/5,w/5,h/5);
					break;
				case 10:
					draw_diamonds(x+w*1/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*3/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*1/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*1/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*3/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*3/5,y+h*7/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*5/10,w/5,h/5);
					draw_diamonds(x+w*2/5,y+h*2/10,w/5,h/5);
					break;
			}
			break;
		// Reached for a joker (suit -1) or any suit outside 0 to 3. It draws no corner symbols,
		// only the image centred at half the card size.
		default :
			draw_joker(x+w/4,y+h/4,w/2,h/2);
			break;	
		}
	}
}
