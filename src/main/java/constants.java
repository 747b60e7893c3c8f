/*
 * Gathers shared constants: integer IDs for action commands, menu buttons, colour slots, shapes
 * and coordinates, boolean flags for rotation direction and emboss style, and AWT colours, most in
 * hilight, normal and shadow shades. embossRect compares its flag against EMBOSS to choose its
 * shading.
 */
import java.awt.Color;

//#########################################################################
public class constants {
//*************************************************************************

	// UTILITY CONSTANTS
	//==========================================================================

	static final boolean EMBOSS      = true;
	/**
	 * With DEBOSS, embossRect swaps its light and dark edges, so the box looks pressed in instead
	 * of raised.
	 */
	static final boolean DEBOSS      = false;

	// ACTION COMMAND CONSTANTS
	//==========================================================================

	static final int MOVE_DOWN       = 0;
        static final int DROP            = 1; // distinct from MOVE_DOWN
	/**
	 * MOVE_LEFT, MOVE_RIGHT and ROTATE follow on, so the five action commands fill 0 to 4.
	 */
	static final int MOVE_LEFT       = 2;
	static final int MOVE_RIGHT      = 3;
	static final int ROTATE          = 4;

	// MENU BUTTONS
	static final int START           = 0;
	/**
	 * Menu button IDs reuse the values 0 to 4 of the action commands, so a value alone does not
	 * tell which group it belongs to.
	 */
	static final int NEW             = 1;
	static final int QUIT            = 2;
	static final int ABOUT           = 3;
	static final int SCORE           = 4;

	// COLOR ID's
	//==========================================================================
 
	static final int EMPTY           = 0;
	/**
	 * Colour IDs 1 to 7 each have a hilight, normal and shadow colour of the same name further
	 * down.
	 */
	static final int BLUE            = 1;
	static final int RED             = 2;
	static final int GREEN           = 3;
	static final int YELLOW          = 4;
	static final int PURPLE          = 5;
	static final int ORANGE          = 6;
	static final int LTBLUE          = 7;

	// TURNS FOR SHAPE ROTATION
	//==========================================================================

	static final boolean TURN_RIGHT  = false;
	/**
	 * Rotation direction is a boolean, so only two turns exist: true for left, false for right.
	 */
	static final boolean TURN_LEFT   = true;
	// ===================TEST==========================
	static Color TEST_COLOR   = new Color(255,0,255);
	// ===================TEST==========================
	// COLOR DEFINITIONS
	//==========================================================================
 
	static Color BLACK            = new Color(  0,  0,  0);

	/**
	 * Here the hilight is lighter and the shadow darker than the normal blue, giving the raised
	 * look.
	 */
	static Color BLUE_HILIGHT     = new Color(128,128,255);
	static Color BLUE_NORMAL      = new Color(  0,  0,255);
	static Color BLUE_SHADOW      = new Color( 34, 34,178);

	static Color RED_HILIGHT      = new Color(250,110,110);
	static Color RED_NORMAL       = new Color(245,  0,  0);
	static Color RED_SHADOW       = new Color(178, 50, 50);

	static Color PURPLE_HILIGHT   = new Color(220, 40,220);
	static Color PURPLE_NORMAL    = new Color(190,  0,190);
	static Color PURPLE_SHADOW    = new Color(160,  0,160);
  
	static Color ORANGE_HILIGHT   = new Color(244,172, 88);
	static Color ORANGE_NORMAL    = new Color(255,128,  0);
	static Color ORANGE_SHADOW    = new Color(208,113,  0);

	static Color LTBLUE_HILIGHT   = new Color(150,150,200);
	static Color LTBLUE_NORMAL    = new Color(120,120,200);
	static Color LTBLUE_SHADOW    = new Color( 90, 90,200);

	static Color GREEN_HILIGHT    = new Color( 20,160, 20);
	static Color GREEN_NORMAL     = new Color( 20,140, 20);
	static Color GREEN_SHADOW     = new Color( 10,120, 10);

	static Color YELLOW_HILIGHT   = new Color(255,255,128);
	static Color YELLOW_NORMAL    = new Color(230,230,  0);
	static Color YELLOW_SHADOW    = new Color(191,191, 40);

	static Color NULL_HILIGHT     = new Color(180,180,180);
	static Color NULL_COLOR       = new Color(194,194,194);
	static Color NULL_SHADOW      = new Color(200,200,200);

	// EMBOSS COLORS
	static Color EMBOSS_HILIGHT   = new Color(245,245,245);
	/**
	 * EMBOSS_COLOR is the same grey as NULL_COLOR, and EMBOSS_SHADOW the same 128 grey embossRect
	 * builds for its shadow.
	 */
	static Color EMBOSS_COLOR     = new Color(194,194,194);
	static Color EMBOSS_SHADOW    = new Color(128,128,128);


	// SHAPE ID's
	//==========================================================================

	// COORDINATE ID's
	//--------------------------------------------------------------------------

	static final int X            = 0;
	static final int Y            = 1;

	// THE SEVEN SHAPE ID's
	//--------------------------------------------------------------------------

	static final int LINE         = 0;
	/**
	 * The seven shape IDs run 0 to 6 without gaps, so they can index a seven-entry array directly.
	 */
	static final int T            = 1;
	static final int LEFT_S       = 2;
	static final int RIGHT_S      = 3;
	static final int LEFT_L       = 4;
	static final int RIGHT_L      = 5;
	static final int BOX          = 6;
}
//#########################################################################
