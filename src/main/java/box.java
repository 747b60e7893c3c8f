/*
 * Represents one cell of the board: its pixel position and size, a solid flag, and a color code.
 * setBox turns the code into the hilight, normal and shadow Colors that paintBox draws with.
 * paintBox draws either a bevelled tile or a flat one, and painting empty cells keeps erased areas
 * blank.
 */
import java.awt.Color;
import java.awt.Graphics;

// A basic box.
//	An element of a larger structure (the board).
//

public class box extends constants {
// sets color etc.
    void setBox(int b) {
        // Only EMPTY changes solid, setting it false. Color codes never set solid to true, so
        // callers set it themselves. An unlisted code is still stored in boxcolor but leaves the
        // three colors as they were.
        boxcolor = b;
        switch (boxcolor) {
            case EMPTY:
                solid = false;
                normal = NULL_COLOR;
                hilight = NULL_HILIGHT;
                shadow = NULL_SHADOW;
                break;
            case BLUE:
                hilight = BLUE_HILIGHT;
                normal = BLUE_NORMAL;
                shadow = BLUE_SHADOW;
                break;
            case RED:
                hilight = RED_HILIGHT;
                normal = RED_NORMAL;
                shadow = RED_SHADOW;
                break;
            case GREEN:
                hilight = GREEN_HILIGHT;
                normal = GREEN_NORMAL;
                shadow = GREEN_SHADOW;
                break;
            case YELLOW:
                hilight = YELLOW_HILIGHT;
                normal = YELLOW_NORMAL;
                shadow = YELLOW_SHADOW;
                break;
            case PURPLE:
                hilight = PURPLE_HILIGHT;
                normal = PURPLE_NORMAL;
                shadow = PURPLE_SHADOW;
                break;
            case ORANGE:
                hilight = ORANGE_HILIGHT;
                normal = ORANGE_NORMAL;
                shadow = ORANGE_SHADOW;
                break;
            case LTBLUE:
                hilight = LTBLUE_HILIGHT;
                normal = LTBLUE_NORMAL;
                shadow = LTBLUE_SHADOW;				
                break;
        }
    }

    /**
     * whichpaint selects the bevel. For example, with scale 20 it draws two highlight lines on the
     * left and top, fills a 16x16 face at (x+2,y+2), and draws two shadow lines at x+19 and x+18
     * and along the bottom. The staggered line ends form the diagonal corners.
     */
    public void paintBox(boolean whichpaint, boolean drawgrid, Graphics g) {
        int x = xpos;
        int y = ypos;

        if (drawgrid || (boxcolor != EMPTY)) {
            if (whichpaint) {
                g.setColor(hilight);

                g.drawLine(x,
                        y,
                        x,
                        y + scale - 1);
                g.drawLine(x + 1,
                        y,
                        x + 1,
                        y + scale - 2);
                g.drawLine(x,
                        y,
                        x + scale - 1,
                        y);
                g.drawLine(x,
                        y + 1,
                        x + scale - 2,
                        y + 1);

                g.setColor(normal);
                g.fillRect(x + 2,
                        y + 2,
                        scale - 4,
                        scale - 4);

                g.setColor(shadow);

                g.drawLine(x + scale - 1,
                        y + 1,
                        x + scale - 1,
                        y + scale - 1);
                g.drawLine(x + scale - 2,
                        y + 2,
                        x + scale - 2,
                        y + scale - 1);
                g.drawLine(x + 2,
                        y + scale - 2,
                        x + scale - 3,
                        y + scale - 2);
                g.drawLine(x + 1,
                        y + scale - 1,
                        x + scale - 3,
                        y + scale - 1);
            } else {
                g.setColor(normal);
                // An empty cell fills its whole square. A colored cell fills an inset square,
                // leaving a one-pixel border unpainted.
                if (boxcolor == EMPTY)
                    g.fillRect(x,
                            y,
                            scale,
                            scale);    // blanks
                else
                    g.fillRect(x + 1,
                            y + 1,
                            scale - 2,
                            scale - 2);
            }
        } else {
            // Without grid lines an empty cell is blanked in NULL_COLOR, which setBox(EMPTY)
            // assigned to normal.
            g.setColor(normal);
            g.fillRect(x,
                    y,
                    scale,
                    scale);
        }
    }

    public boolean isSolid() {
        return solid;
    }

    public int getColor() {
        return boxcolor;
    }

    box(int xb, int yb, int x, int y, int s) {
        scale = s;
        // Column 1 lands exactly at x because of the -1, and column 0 lands one cell to the left.
        // For example, scale 20 and x 2 put column 1 at 2 and column 0 at -18, and y 2 puts row 3
        // at 62. The three colors stay null until setBox is called.
        xpos = ((xb - 1) * scale) + x;        // Put x=0 on left
        ypos = (yb * scale) + y;            // Put y=0 on top

        solid = false;
        boxcolor = EMPTY;
    }

    int xoffset = 2,
            yoffset = 2;

    int scale,
            xpos,
            ypos;

    boolean solid,
            emboss;

    Color hilight, normal, shadow;
    int boxcolor;
}
