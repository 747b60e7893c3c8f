/*
 * Animates an aquarium: a background thread wakes every 100 ms, scroll nudges bubbles upward and
 * fish rightward with random jitter and recycles those that leave the panel, then repaint draws
 * everything into an offscreen image and copies it to the screen. init must run before start,
 * because it reads the applet parameters, loads the images, sizes the buffer and builds the Bubble
 * and Fish arrays that scroll and paint share. Clicking anywhere shows an about dialog.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;
import java.util.Random;

public class FishTank extends Applet implements Runnable {
  Image[] bubbles;     //images for bubbles
  Image[] fish;        //image array for fish
  Image image;         //Image in memory
  Graphics IG;         //Graphics in memory
  Color bgcolor;       //Backgrnd color
  int nbubbles = 4;    //Number of possibles bubbles types
  int maxbubbles = 5;  //Number of bubbles
  int nfish = 6;       //Number of  fish types
  int maxfish = 3;       //Number of fish
  int hscroll = 3;     //Speed of horizontal scrolling (Wave speed)
  int vscroll = 5;     //Speed of vertical scroll (bubble speed)
  Bubble[] b;          //bubble object
  Fish[] f;            //fish object
  Dimension d;
  Thread thread;
  int stage;            //Update stage
  Random random;
  AboutDialog dialog = null;

  public void init()
  {
  dialog = new AboutDialog(getAppletContext(), "FishTank Applet v1.0");
  // Each optional parameter overrides its field default; a value that is not an integer makes
  // Integer.valueOf throw NumberFormatException.
  String attr;

  //Get parameters
  if((attr=getParameter("maxbubbles")) != null)
    maxbubbles = Integer.valueOf(attr).intValue();
  if((attr=getParameter("hscroll")) != null)
    hscroll = Integer.valueOf(attr).intValue();
  if((attr=getParameter("vscroll")) != null)
    vscroll = Integer.valueOf(attr).intValue();
  bgcolor = Color.black;
  if((attr=getParameter("bgcolor")) != null)
    bgcolor = getRGBColor(attr);

  setBackground(bgcolor);
  Date today = new Date();
  // Seeded with the seconds field of the current time, so runs started at the same second of any
  // minute get the same sequence.
  random = new Random(today.getSeconds());

  //load bubble  images in array
  bubbles = new Image[nbubbles];
  bubbles[1] = getImage(getDocumentBase(),"images/bubble1.gif");
  bubbles[2] = getImage(getDocumentBase(),"images/bubble2.gif");
  bubbles[3] = getImage(getDocumentBase(),"images/bubble3.gif");
  // Slot 0 shares the third bubble image, so every type index from 0 to nbubbles-1 has a loaded
  // image.
  bubbles[0] = bubbles[3];

  //Load fish images in array
  fish = new Image[nfish];
  fish[0] = getImage(getDocumentBase(),"images/fish.gif");
  fish[1] = getImage(getDocumentBase(),"images/fish1.gif");
  fish[2] = getImage(getDocumentBase(),"images/fish2.gif");
  fish[3] = getImage(getDocumentBase(),"images/fish4.gif");
  fish[4] = getImage(getDocumentBase(),"images/fish5.gif");
  fish[5] = getImage(getDocumentBase(),"images/fish7.gif");

  //Create double buffer image
  d = size();
  image = createImage(d.width,d.height);

  b = new Bubble[maxbubbles];
  // Each bubble gets a staggered third argument 20 apart past the panel height, e.g. height+20 up
  // to height+100 for five bubbles.
  for(int count=0; count<maxbubbles; count++)
    b[count] = new Bubble(random, d.width,(count+1)*20+d.height,nbubbles);
  f = new Fish[maxfish];
  // Fish get staggered negative values: -100, -200 and -300 for three fish.
  for(int count=0; count<maxfish; count++)
    f[count] = new Fish(random, -(count+1)*100,d.height,nfish);
  IG = image.getGraphics();
  stage =0;
  }

  public void start()
  {
  if(thread == null) {
    thread = new Thread(this);
    thread.start();
  }
  }

  public void stop()
  {
  if(thread != null) {
    thread.stop();
    thread=null;
  }
  }

  public void run()
  {
    while(true) {
      try {
          Thread.currentThread().sleep(100);
      } catch(InterruptedException e) {};
      scroll(hscroll,vscroll);
    }
  }

  //Move the bubbles
  synchronized void scroll(int sx, int sy)
  {
  for(int count=0; count<maxbubbles; count++) {
    // nextInt() % sx lies in -(sx-1)..sx-1, so with hscroll 3 a bubble drifts -2..2 pixels
    // sideways; an hscroll or vscroll of 0 makes % throw ArithmeticException.
    b[count].x += random.nextInt() % sx;
    // Math.abs keeps the rise at 0..vscroll-1 pixels per tick, 0..4 by default.
    b[count].y -= Math.abs(random.nextInt() % sy);
    // A bubble is recycled only once it sits above the top edge by more than its image height, so
    // it is fully out of view.
    if(b[count].y < -bubbles[b[count].type].getHeight(this))
      b[count].Reset(d.width,d.height,nbubbles);
  }

  for(int count=0; count<maxfish; count++) {
    // Fish use sy for forward motion (0..4 pixels right by default) and sx for vertical jitter.
    f[count].x += Math.abs(random.nextInt() % sy);
    f[count].y += random.nextInt() % sx;
    if(f[count].x > d.width)
      f[count].Reset(d.width,d.height,nfish);
  }
  repaint();
  }

  //Skip clearing the background, paint draws the whole area
  public void update (Graphics g)
  {
  paint(g);
  }

  //Update double buffer before blitting to screen
  public void paint(Graphics g)
  {
  // The first paint only clears the screen and advances stage; every later paint composes the
  // frame offscreen.
  if(stage == 0) {
    g.setColor(bgcolor);
    g.fillRect(0,0,d.width,d.height);
    stage++;
    return;
    }

  IG.setColor(bgcolor);
  IG.fillRect(0,0,d.width,d.height);
  for(int count=0; count<maxbubbles; count++)
    IG.drawImage(bubbles[b[count].type],b[count].x,b[count].y,this);
  for(int count=0; count<maxfish; count++)
    IG.drawImage(fish[f[count].type],f[count].x,f[count].y,this);
  // The whole finished frame reaches the screen in a single drawImage.
  g.drawImage(image,0,0,this);
  }

  public boolean mouseDown(Event evt, int x, int y) {
    dialog.show();
    return true;
  }

    protected Color getRGBColor(String rgbStr) {
        Color color = Color.black;
        if (rgbStr == null) {
            return(color);
        }
        // String of format #FF0000(red), hex digits in either case
        if (rgbStr.length() == 7 &&
                rgbStr.startsWith("#")) {
            int[] rgb = new int[3];
            rgb[0] = 0;
            rgb[1] = 0;
            rgb[2] = 0;
            int stringIndex = 1;
            // Two characters per channel: "#1A2B3C" gives red 1*16+10=26, green 2*16+11=43, blue
            // 3*16+12=60.
            for(int rgbIndex = 0; rgbIndex < 3; rgbIndex++) {
                rgb[rgbIndex] = 0;
                for(int RGBcharIndex = 1; RGBcharIndex >=0; RGBcharIndex--)
                {
                    int digit;
                    char curChar = rgbStr.charAt(stringIndex++);
                    int curCharUC = Character.toUpperCase(curChar);
                    // Uppercasing first lets lowercase hex digits pass; any other character
                    // returns black at once.
                    if((curCharUC >= 'A')&&(curCharUC <= 'F'))
                        digit = curCharUC - 'A' + 10;
                    else if((curCharUC >= '0')&&(curCharUC <= '9'))
                        digit = curCharUC - '0';
                    else
                        return(color);
                    rgb[rgbIndex] += (RGBcharIndex > 0) ?
                            (16*digit) : digit;
                }
            }
            //this construtor is (red,green,blue)
            color = new Color(rgb[0],rgb[1],rgb[2]);
        }
        return(color);
    }

}
