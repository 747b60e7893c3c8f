/*
 * Provides a fixed 320x400 double-buffered drawing surface and a table of GIF shapes loaded
 * through the owning applet. Drawing calls write to g_backbuffer, frame() then swaps the two
 * buffers so backbuffer2 holds the finished picture, and paint() copies that picture to the
 * screen. init() must run once before any drawing: it builds the font metrics and the buffers,
 * then loads every shape by index while showing progress. The drawing flag lets callers keep
 * calling frame() and the draw methods, so frames are still counted while nothing is rendered.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class GameArea extends Canvas {
    static int WIDTH = 320;
    static int HEIGHT = 400;

    static int MAX_COLORS = 512;

    // our objects
    static int OBJ_0 = 0;
    /**
     * Shape indices form one contiguous table whose order must match object_names. Indices 0 to 9
     * are the digit images, so the title sits at 10, and adding a shape means adding its name at
     * the same position in object_names.
     */
    static int OBJ_TITLE = OBJ_0 + 10;
    static int OBJ_BULLET = OBJ_TITLE + 1;
    static int OBJ_ALIENBULLET = OBJ_BULLET + 1;

    /**
     * Each ship set holds eight frames (13 to 20 and 21 to 28). Each alien set holds nine, the
     * ninth being its "0b" image, so OBJ_ALIEN_0 is 29 and OBJ_ALIEN_5 is 74.
     */
    static int OBJ_SHIP_0 = OBJ_ALIENBULLET + 1;
    // first, static in motion, followed by animation
    static int OBJ_SHIP_1 = OBJ_SHIP_0 + 8;

    static int OBJ_ALIEN_0 = OBJ_SHIP_1 + 8;
    static int OBJ_ALIEN_1 = OBJ_ALIEN_0 + 9;
    static int OBJ_ALIEN_2 = OBJ_ALIEN_1 + 9;
    static int OBJ_ALIEN_3 = OBJ_ALIEN_2 + 9;
    static int OBJ_ALIEN_4 = OBJ_ALIEN_3 + 9;
    static int OBJ_ALIEN_5 = OBJ_ALIEN_4 + 9;

    static int OBJ_GIANT_0 = OBJ_ALIEN_5 + 9;
    static int OBJ_GIANT_1 = OBJ_GIANT_0 + 1;
    static int OBJ_TRACTORBEAM = OBJ_GIANT_1 + 1;

    static int OBJ_CREDITS = OBJ_TRACTORBEAM + 1;

    static int OBJ_ASTEROID_A = OBJ_CREDITS + 1;
    static int OBJ_ASTEROID_B = OBJ_ASTEROID_A + 5;

    // explosion shapes
    static int OBJ_EXPLODE = OBJ_ASTEROID_B + 5;
    static int OBJ_PLANET_0 = OBJ_EXPLODE + 5;
    /**
     * With the offsets above this totals 106, the length of object_names, and the explode and
     * planet counts come out as 5 and 4.
     */
    static int NUM_OBJECTS = OBJ_PLANET_0 + 4;
    static int NUM_EXPLODE_SHAPES = OBJ_PLANET_0 - OBJ_EXPLODE;
    static int NUM_PLANET_SHAPES = NUM_OBJECTS - OBJ_PLANET_0;

    static String object_names[] = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "jalaxa",
        "bullet",
        "alienbullet",
        "ship_0_0", "ship_0_1", "ship_0_2", "ship_0_3", 
        "ship_0_4", "ship_0_5", "ship_0_6", "ship_0_7", 
        "ship_1_0", "ship_1_1", "ship_1_2", "ship_1_3", 
        "ship_1_4", "ship_1_5", "ship_1_6", "ship_1_7",
        "alien_0_0", "alien_0_1", "alien_0_2",
        "alien_0_3", "alien_0_4", "alien_0_5", 
        "alien_0_6", "alien_0_7", "alien_0_0b",
        
        "alien_1_0", "alien_1_1", "alien_1_2",
        "alien_1_3", "alien_1_4", "alien_1_5", 
        "alien_1_6", "alien_1_7", "alien_1_0b",

        "alien_2_0", "alien_2_1", "alien_2_2",
        "alien_2_3", "alien_2_4", "alien_2_5", 
        "alien_2_6", "alien_2_7", "alien_2_0b",

        "alien_3_0", "alien_3_1", "alien_3_2",
        "alien_3_3", "alien_3_4", "alien_3_5", 
        "alien_3_6", "alien_3_7", "alien_3_0b",

        "alien_4_0", "alien_4_1", "alien_4_2",
        "alien_4_3", "alien_4_4", "alien_4_5", 
        "alien_4_6", "alien_4_7", "alien_4_0b",

        "alien_5_0", "alien_5_1", "alien_5_2",
        "alien_5_3", "alien_5_4", "alien_5_5", 
        "alien_5_6", "alien_5_7", "alien_5_0b",
        
        "giant0",
        "giant1",
        "tractorbeam",
        "credits",
                     
        "asteroid_a0", "asteroid_a1", "asteroid_a2",
        "asteroid_a3", "asteroid_a4",
        "asteroid_b0", "asteroid_b1", "asteroid_b2",
        "asteroid_b3", "asteroid_b4",

        "explode0", "explode1", "explode2", "explode3", "explode4",
        "planet0", "planet1", "planet2", "planet3"
    };

    static int SND_INTRO = 0;
    static int SND_TRACTORBEAM = 1;
    static int SND_CAPTURE = 2;
    static int SND_SHOT = 3;
    static int SND_KILL = 4;
    static int SND_BUZZ = 5;
    static int SND_FLASH = 6;
    static int SND_NEXTLEVEL = 7;
    static int SND_HURT = 8;
    static int SND_FIREWORKS = 9;
    static int SND_WELCOME = 10;
    static int NUM_SOUNDS = 11;

    static String sounds[] = {
        "sounds/intro.au",
        "sounds/tractorbeam.au",
        "sounds/capture.au",
        "sounds/shot.au",
        "sounds/kill.au",
        "sounds/buzz.au",
        "sounds/flash.au",
        "sounds/nextlevel.au",
        "sounds/hurt.au",
        "sounds/fireworks.au",
        "sounds/welcome.au"
    };

    static int NUM_EXPLOSION_COLORS = 3;  // red, orange, yellow
    static Color explosioncolors[] = { Color.red, Color.orange, Color.yellow };

    Applet applet;

    /**
     * numFrames counts every frame() call, and numDrawnFrames counts only the calls made while
     * drawing was enabled.
     */
    long numFrames = 0;
    long numDrawnFrames = 0;
    long start_time = 0;
    /**
     * When false, frame() and every draw method return early, leaving both buffers untouched.
     */
    private boolean drawing = true;

    FontMetrics fm;
    Font font;
    int fh;

    Image object_pixmap[] = new Image[NUM_OBJECTS];
    Graphics g_backbuffer;
    Image backbuffer;
    Graphics g_backbuffer2;
    Image backbuffer2;
    Image background;

    int greymode;

    int object_width[] = new int[NUM_OBJECTS];
    int object_height[] = new int[NUM_OBJECTS];

    /**
     * Eight step offsets going clockwise from straight up, since AWT's y axis grows downward. Axis
     * steps move 2 pixels and diagonal steps move 1 on each axis.
     */
    int xms[] = new int[8];
    int yms[] = new int[8];

    Graphics g2;

    public void enableDrawing() {
        drawing = true;
    }

    public void disableDrawing() {
        drawing = false;
    }
    
    public Dimension preferredSize() {
        return new Dimension(WIDTH, HEIGHT);
    }        

    /**
     * The default update clears the canvas before painting. Skipping that clear avoids flicker,
     * because the buffer image already covers the whole area.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
    public void paint(Graphics g) {
        // Before init() creates the buffers there is nothing to show, so painting is skipped.
        if (g_backbuffer2 != null)
            g.drawImage(backbuffer2, 0, 0, this);
    }

    public void frame() {
            numFrames++;
            if (!drawing)
                return;
            numDrawnFrames++;
    
        
            Image bbtemp;
            Graphics gtemp;
    
            // swap the back buffers
            bbtemp = backbuffer;
            gtemp = g_backbuffer;
    
            backbuffer = backbuffer2;
            g_backbuffer = g_backbuffer2;

            backbuffer2 = bbtemp;
            g_backbuffer2 = gtemp;
    
            repaint();
    }

    void drawtext(int x, int y, String text) {
            if (!drawing)
                return;
            g_backbuffer.drawString(text, x, y);
    }

    void drawcenteredtext(int x1, int x2, int y, String text) {
            if (!drawing)
                return;
            // Centers the text between x1 and x2. For x1 0, x2 320 and a text 60 pixels wide, x is
            // 160 minus 30, which is 130.
            drawtext((x2 - x1) / 2 + x1 - (fm.stringWidth(text) / 2), y, text);
    }

    void drawrighttext(int x, int y, String text) {
            if (!drawing)
                return;
            drawtext(x - fm.stringWidth(text), y, text);
    }

    void init() {
            int i;
    
            font = new Font("Courier", Font.PLAIN, 12);
            // The metrics must exist before drawcenteredtext runs below, because it measures the
            // text with fm.
            fm = getFontMetrics(font);
            fh = fm.getAscent() + fm.getDescent();
    
            // createImage returns null while the canvas is not displayable, so init() needs the
            // canvas added and shown first.
            backbuffer = this.createImage(WIDTH, HEIGHT);
            backbuffer2 = this.createImage(WIDTH, HEIGHT);
            background = this.createImage(WIDTH, HEIGHT);
    
            g_backbuffer = backbuffer.getGraphics();
            g_backbuffer2 = backbuffer2.getGraphics();

            clearbackbuffer();
            // Centers the line vertically: with fh 15, (400 + 15) / 2 gives a baseline of 207.
            drawcenteredtext(0, WIDTH, (HEIGHT + fh) / 2, "ONE MOMENT");
            frame();

            // Each shape loads synchronously, then a new frame shows progress such as "Loading
            // Image 1 of 106".
            for (i = 0; i < NUM_OBJECTS; i++) {
                loadobject(i);
                clearbackbuffer();
                drawcenteredtext(0, WIDTH, (HEIGHT + fh) / 2, "Loading Image " + (i+1) + " of " + NUM_OBJECTS);
                frame();
            }
    }

    void clearbackbuffer() {
            if (!drawing)
                return;
            g_backbuffer.setColor(Color.black);
            g_backbuffer.fillRect(0, 0, WIDTH, HEIGHT);
            // Font and color are set again on every clear because each of the two swapped buffers
            // has its own Graphics, and both need them.
            g_backbuffer.setFont(font);
            g_backbuffer.setColor(Color.white);
    }

    void clearbackbufferinvert() {
            if (!drawing)
                return;
        g_backbuffer.setColor(Color.white);
        g_backbuffer.fillRect(0, 0, WIDTH, HEIGHT);
        g_backbuffer.setFont(font);
        g_backbuffer.setColor(Color.black);
    }

    void setColor(Color c) {
        if (!drawing)
            return;
        g_backbuffer.setColor(c);
    }

    void drawshape(int x, int y, int shape) {
        if (!drawing)
            return;
             
            // shape is an object index, and its image exists only after init() has loaded it.
            g_backbuffer.drawImage(object_pixmap[shape], x, y, this);
    }

    void loadobject(int i) {
            // load image
            Image newimage = applet.getImage(applet.getCodeBase(), object_names[i] + ".gif");
            MediaTracker mt = new MediaTracker(applet);

            mt.addImage(newimage, 0);
            applet.getToolkit().prepareImage(newimage, 50, 50, applet);

            // waitForAll blocks until the image has finished loading or failed, so the width and
            // height read below reflect the loaded image.
            try { mt.waitForAll(); } catch (Exception e) {}

            object_pixmap[i] = newimage;
            
            object_width[i] = newimage.getWidth(this);
            object_height[i] = newimage.getHeight(this);
            
    }

    public GameArea(Applet applet) {
        super();
        this.applet = applet;

        xms[0] = 0; 
        yms[0] = -2;
        xms[1] = 1; 
        yms[1] = -1;
        xms[2] = 2; 
        yms[2] = 0;
        xms[3] = 1; 
        yms[3] = 1;
        xms[4] = 0; 
        yms[4] = 2;
        xms[5] = -1;
        yms[5] = 1;
        xms[6] = -2; 
        yms[6] = 0;
        xms[7] = -1; 
        yms[7] = -1;
    }
}
