import java.awt.Color;
import java.awt.Graphics;

//#########################################################################
public class embossRect {
//*************************************************************************

 	int             xpos,ypos;
  	int             width,height;
 	int             thickness;
 	boolean         emboss;
 	Color           hilight,shadow;
		
	//******************************************************************
	// class embossRect
	//******************************************************************
	// DESCRIPTION:
	//		Defines a rectangle with emboss properties.
	//
	// PARAMETERS:
	//		int xposition	x origin of the rectangular box
	//		int yposition	y origin of the rectangular box
	//		int atwidth		width of the rectangular box
	//		int atheight	height of the rectangular box
	//		int depth		depth of the emboss, or deboss
	//		boolean embossflag	control variable as to whether this
	//				box is to be embossed, or debossed. Setting this
	//				value to TRUE of course creates an emboss
	//				effect, and setting this value to FALSE creates
	//				a deboss effect.
	//*******************************************************************
	
	embossRect(int xposition,int yposition,int atwidth,int atheight,int depth,boolean embossflag) {
		xpos = xposition;
		ypos = yposition;
		width = atwidth;
		height = atheight;
		thickness = depth;
		emboss = embossflag;
	}

	//******************************************************************
	//drawYourself
	//*******************************************************************
	// DESCRIPTION:
	//		This method draws the rectangle onto the specified
	//		graphics context.
	//*******************************************************************

	public void drawYourself(Graphics graphicsplane) {

		int i;
 
		// Set emboss shading colors.
		if (emboss == constants.EMBOSS) {
			// Deboss swaps the two shades. The colors are rebuilt on every draw, overwriting the
			// fields.
			hilight = new Color(255,255,255);
			shadow = new Color(128,128,128);
 		} else {
   			shadow = new Color(255,255,255);
    			hilight = new Color(128,128,128);
     		}

		// draw the frame.
		graphicsplane.setColor(hilight);
		// Highlight lines shorten by i at their far end, so each band meets the shadow on a
		// diagonal. drawLine includes both ends, so the frame spans width+1 by height+1 pixels,
		// and thickness 0 draws nothing.
		for (i=0; i < thickness; i++) {
			graphicsplane.drawLine(xpos,ypos+i,xpos+width-i,ypos+i);
			graphicsplane.drawLine(xpos+i,ypos,xpos+i,ypos+height-i);
		}
		graphicsplane.setColor(shadow);
		// Shadow lines start at i+1 to leave the highlight's corner pixel; thickness 2 gives two
		// nested bands.
		for (i=0; i < thickness; i++) {
			// draw the horizontal line for the shadow.
			graphicsplane.drawLine(xpos+i+1,ypos+height-i,xpos+width,ypos+height-i);
			// draw the vertical line for the shadow.
			graphicsplane.drawLine(xpos+width-i,ypos+i+1,xpos+width-i,ypos+height);
		}
	}
}
//#########################################################################
