/*
 * Animates bubbles rising up the applet area. init reads the optional bgcolor, maxbubbles, hscroll
 * and vscroll parameters, loads the images and places every Bubble below the bottom edge. start
 * launches a thread whose run loop calls scroll about every 100 ms; scroll moves each bubble,
 * recycles those gone past the top and asks for a repaint. paint builds each frame off-screen and
 * copies it in one step. A mouse click opens the about dialog.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;
import java.util.Random;

public class Bubbles extends Applet implements Runnable
{
    private AboutDialog dialog;

    /* All the bubble images */
    Image bubbles[];
    
    /* An off-screen replica of the applet */
    Image image;
    
    /* Graphics context of the image */
    Graphics imageGraphics;
    
    /* Background color */
    Color bgcolor;
    
    /* Number of bubbles types */
    int nbubbles = 4;
    
    /* Total number of bubbles */
    int maxbubbles = 15;
    
    /* Horizontal scroll amount */
    int hscroll = 3;
    
    /* Vertical scroll amount */
    int vscroll = 5;
    
    /* Drawing purposes */
    Boolean firstwave;
    
    /* All the bubbles! */
    Bubble bubbleObjects[];
    
    /* Applet dimensions */
    Dimension dimension;

    /* The scrolling thread */
    Thread thread;
    /**
     * 0 until the first paint has cleared the screen, then 1 for every later paint.
     */
    int stage;
    Random random;

    public void init()
    {
        dialog = new AboutDialog(getAppletContext(), "Bubbles Applet v1.0");
        /* Get the background color parameter */
        bgcolor = Color.black;
        String bgcolor_param = getParameter("bgcolor");
        if( bgcolor_param != null ) {
            bgcolor = getRGBColor(bgcolor_param);
        }
        setBackground(bgcolor);

        /* Get the maxbubbles parameter */
        String maxbubbles_param = getParameter("maxbubbles");
        // A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if( maxbubbles_param != null )
            maxbubbles = Integer.valueOf(maxbubbles_param).intValue();

        /* Get the hscroll parameter */
        String hscroll_param = getParameter("hscroll");
        if( hscroll_param != null )
            hscroll = Integer.valueOf(hscroll_param).intValue();

        /* Get the vscroll parameter */
        String vscroll_param = getParameter("vscroll");
        if( vscroll_param != null )
            vscroll = Integer.valueOf(vscroll_param).intValue();

        /* Initialize the random number generator */
        Date date = new Date();
        // Seeded with the seconds field of the current time, a value from 0 to 59.
        random = new Random( date.getSeconds() );

        /* Load the images */
        bubbles = new Image[nbubbles];
        bubbles[1] = getImage(getDocumentBase(), "images/bubble1.gif");
        bubbles[2] = getImage(getDocumentBase(), "images/bubble2.gif");
        bubbles[3] = getImage(getDocumentBase(), "images/bubble3.gif");
	// Bubble types run from 0 to nbubbles-1, so slot 0 needs an image too; it reuses the third
	// bubble image.
	bubbles[0] = bubbles[3];

        dimension = size();
        image = createImage(dimension.width, dimension.height);
        
        // Bubble i starts at y = height + 20*(i+1), so the bubbles begin below the bottom in a
        // 20-pixel stagger, e.g. the first at height+20.
        bubbleObjects = new Bubble[maxbubbles];
        
        /* Initialize all the bubbles! */
        for( int i = 0 ; i < maxbubbles; i++ ) 
            bubbleObjects[i] = new Bubble ( random,
                                            dimension.width,
                                            dimension.height + (i + 1) * 20,
                                            nbubbles );
        imageGraphics = image.getGraphics();
        stage=0;
    }
    
    public void start()
    {
        // A thread is made only when none is running, so repeated start calls don't add threads.
        if( thread == null ) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop()
    {
        if( thread != null ) {
            thread.stop();
            thread = null;
        }
    }

    public void run()
    {
        while(true)
        {
            try
            {
                // An interrupt only cuts a sleep short; the loop goes on.
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
		//gotta catch them all!
	    }
            scroll(hscroll, vscroll);
        }
    }

    /* Moves every bubble and resets those that left the top. */
    synchronized void scroll(int hstep, int vstep)
    {
        for( int i=0; i < maxbubbles; i++ )
        {
            // The remainder keeps the sign of nextInt, so the drift runs from -(hstep-1) to
            // hstep-1, e.g. -2 to 2 for the default 3; hscroll and vscroll must be nonzero, as
            // they serve as divisors.
            bubbleObjects[i].x += random.nextInt() % hstep;
            // The absolute value makes bubbles only rise, by 0 to vstep-1 pixels.
            bubbleObjects[i].y -= Math.abs( random.nextInt() % vstep );
            // A bubble is recycled only once its whole image lies above the top edge.
            if( bubbleObjects[i].y <
                -(bubbles[bubbleObjects[i].type]).getHeight(this) )
            {
                bubbleObjects[i].Reset( dimension.width,
                                      dimension.height,
                                      nbubbles );
            }
        }
        repaint();
    }

    public void update(Graphics g)
    {
        // Calls paint directly, skipping the background clear of the default update, since paint
        // covers the whole area itself.
        paint(g);
    }
    
    /* Displays the bubbles */
    public void paint(Graphics g)
    {
        // The first paint only fills the background and returns.
        if (stage==0) {
	    g.setColor(bgcolor);
	    g.fillRect(0, 0, dimension.width, dimension.height);
	    stage++;
	    return;
	}

	// Drawing into the off-screen image first means the screen receives whole frames.
	imageGraphics.setColor(bgcolor);
        imageGraphics.fillRect(0, 0, dimension.width, dimension.height);
        for( int i = 0; i < maxbubbles; i++ )
            imageGraphics.drawImage(bubbles[bubbleObjects[i].type],
                                    bubbleObjects[i].x,
                                    bubbleObjects[i].y,
                                    this);
        g.drawImage(image, 0, 0, this);
    }

    protected Color getRGBColor(String sRGB)
    {
        Color return_color = Color.black;
        if (sRGB == null) return return_color;
        // Only '#' plus six hex digits is parsed; null, another length or a non-hex digit gives
        // black. Each pair is read high digit first, e.g. "#1A0000" gives red 1*16+10 = 26.
        if ((sRGB.length() == 7) && (sRGB.startsWith("#")))
        {
            int r, g, b;
            r = g = b = 0;
            int iPosition = 1;
            int iRGB[] = new int[3];
            for( int k = 0; k < 3; k++ ) {
                iRGB[k] = 0;
                for( int j = 1; j >= 0; j-- ) {
                    char ch = sRGB.charAt(iPosition);
                    ch = Character.toUpperCase(ch);
                    int iValue;
                    if ((ch >= 'A') && (ch <= 'F'))
                        iValue = 10 + (ch - 'A');
                    else if ((ch >= '0') && (ch <= '9'))
                        iValue = (ch - '0');
                    else
                        return return_color;
                    iPosition++;
                    iRGB[k] += ((j > 0) ? (iValue * 16) : iValue);
                }
            }
            return_color = new Color(iRGB[0], iRGB[1], iRGB[2]);
        }
        return return_color;
    }

    public boolean mouseDown(Event e, int x, int y)
    {
        // Any mouse press shows the about dialog; true marks the event handled.
        dialog.show();
        return true;
    }

} // class Bubbles
