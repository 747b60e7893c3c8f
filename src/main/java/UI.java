/*
 * Renders the game on a canvas through two 400x400 offscreen images. The drawing helpers paint the
 * scene into the first image. update copies it into the second, overlays the cursor picture and a
 * blinking PAUSED label, then copies the result to the screen. The mouse handlers record the
 * pointer position, pass presses and releases to the game, and switch pause on leave and off on
 * enter. graph_init must run before any drawing, because it creates both images.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.util.Date;

public class UI extends Canvas {
	long	timer;
	long	framedelay;
	int		playing;
	Picture icon;
	int 	depth;
	/**
	 * -3 draws no cursor, -1 draws game.bucket, and 0 or more indexes game.OS.os.
	 */
	int	 	cursor = -3;
	boolean	paused=false;
	Image	  offscreenimg;
	Image	  offscreen2img;
	int       pauseiteration;
	Graphics  offscreen;
	Graphics  offscreen2;

	JBill2 game;
	int mousex, mousey;	        	// mouse location
	int mdx, mdy;	        	// mouse movement

	void restart_timer() {
		this.timer= (new Date()).getTime();
		this.framedelay= 250;
	}

	void kill_timer() {
		this.timer=-1;
	}

	/**
	 * Sleeps for whatever is left of the frame since timer, for example framedelay 250 with 100 ms
	 * gone gives 150 ms. While paused it keeps sleeping the same span, repainting on odd
	 * iterations so the label blinks. If more than framedelay has passed, the negative sleep
	 * throws and the catch skips the loop.
	 */
	void idle_timer () {
		long	now;

		try {
			now= (new Date()).getTime();
			pauseiteration=0;
			do {
				Thread.currentThread().sleep(this.framedelay - (now-this.timer));
				if(this.paused && (pauseiteration % 2)==1) {
					this.repaint();
				}
				pauseiteration++;
			} while(this.paused);
			if((this.pauseiteration % 4) >1)
				this.repaint();
		} catch(Exception e) {
		}

		// kill_timer sets -1, so a deactivated timer is never restarted here.
		if(timer>=0)	{	// timer not deactivated?
			timer = (new Date()).getTime();
		}
	}

	void initialize( String[] argv ) {
	}

	void make_mainwin() {
	}

	void make_windows() {
	}

	// Asks for the player's name at the end of a game and hands it to game.enter_name.
	void popup_dialog (int win_number) {
		// A Dialog needs a Frame owner, so the loop climbs to the nearest Frame. If no ancestor is
		// a Frame, c becomes null and the next getParent throws NullPointerException.
		Container c = getParent();
		while (!(c instanceof Frame))
			c = c.getParent();
		final TextField field = new TextField("me", 20);
		Dialog d = new Dialog((Frame) c, "Game over") {
			public boolean handleEvent(Event e) {
				// Either an action (Enter in the field or the OK button) or closing the window
				// submits the current text. Only one of these events reaches enter_name before
				// dispose.
				if (e.id != Event.ACTION_EVENT && e.id != Event.WINDOW_DESTROY)
					return super.handleEvent(e);
				game.enter_name(field.getText());
				dispose();
				return true;
			}
		};
		d.setLayout(new FlowLayout());
		d.add(new Label("Your name:"));
		d.add(field);
		d.add(new Button("OK"));
		d.pack();
		d.show();
	}

	/**
	 * Maps request codes to cursor states: -1 becomes -2, -2 becomes -1 (the bucket), 0 becomes -3
	 * (hidden), and any other value is stored as the picture index. A stored -2 still triggers
	 * repaints, but update draws nothing for it.
	 */
	void set_cursor( int c) {
		switch(c) {

			default:
				cursor= c;
				break;

			case -1:
				cursor= -2;
				break;

			case -2:
				cursor= -1;
				break;

			case 0:
				cursor= -3;
				break;
		}
	}

	void load_cursors () {
	}

	/**
	 * createImage returns null until the canvas is displayable, so this must run after the canvas
	 * is shown.
	 */
	void graph_init () {
		offscreenimg  = createImage(400, 400);
		offscreen2img = createImage(400, 400);
		offscreen = offscreenimg.getGraphics();
		offscreen2 = offscreen2img.getGraphics();
	}

	void clear() {
		offscreen.setColor(Color.black);
		offscreen.fillRect(0,0,400, 400);
	}

	public void update(Graphics egc) {
		// update is overridden to skip AWT's background clear. Each frame starts from a fresh copy
		// of the scene, so the moving cursor leaves no trail in offscreenimg.
		offscreen2.drawImage(offscreenimg, 0, 0, this);
		if (this.cursor!=-3) {
			if (cursor==-1)
				game.bucket.draw(offscreen2, mousex-game.bucket.width/2, mousey-game.bucket.height/2);
			if (cursor>=0)
				game.OS.os[cursor].draw(offscreen2, mousex-game.OS.os[0].width/2, mousey-game.OS.os[0].height/2);
		}
		// The label shows when pauseiteration mod 4 is 0 or 1, which together with idle_timer's
		// repaints makes it blink. State -1 never shows it.
		if (game.state!=-1 && this.paused && (pauseiteration % 4)<2) {
			offscreen2.setFont(new Font("Courier", Font.BOLD, 32));
			FontMetrics metrics = this.getFontMetrics(offscreen2.getFont());
			int width = metrics.stringWidth("P A U S E D");
			int height = metrics.getHeight();
			int hi = metrics.getMaxAscent();
			offscreen2.setColor(Color.red);
			offscreen2.drawString("P A U S E D", (400-width)/2, (400-height)/2+hi);
		}

		egc.drawImage(offscreen2img, 0, 0, this);
	}

	public void paint(Graphics g) {
		update(g);
	}

	void draw (Picture pic,int x, int y) {
		pic.draw(offscreen, x, y);
	}

	void draw_centered(Picture pic) {
		pic.draw_centered(offscreen);
	}

	void draw_line(int x1, int y1, int x2, int y2) {
		offscreen.setColor(Color.white);
		offscreen.drawLine(x1,y1,x2,y2);
	}

	void draw_str(String s, int x, int y) {
		offscreen.setColor(Color.white);
		offscreen.drawString(s,x,y);
	}

	void draw_str_centered(String s, Color color, int y) {
		FontMetrics metrics = this.getFontMetrics(offscreen.getFont());
		int width = metrics.stringWidth(s);
		int height = metrics.getHeight();
		int hi = metrics.getMaxAscent();
		offscreen.setColor(color);
		// Treats y as the centre of a band. For example, height 30, ascent 24 and y 100 give a
		// baseline at 100-10+24=114.
		offscreen.drawString(s,(400-width)/2,y-(height-10)/2+hi);
	}

	void set_pausebutton(boolean action) {
	}

	public boolean mouseDrag(Event event, int x, int y) {
		mousex=event.x;
		mousey=event.y;
		if(cursor!=-3)
			repaint();
		return false;
	}

	public boolean mouseMove(Event event, int x, int y) {
		mousex=x;
		mousey=y;
		if(cursor!=-3)
			repaint();
		return false;
	}

	public boolean mouseEnter(Event event, int x, int y) {
		mousex=x;
		mousey=y;
		if(cursor!=-3)
			repaint();
		paused=false;
		return false;
	}

	public boolean mouseExit(Event event, int x, int y) {
		mousex=x;
		mousey=y;
		if(cursor!=-3)
			repaint();
		// State 5 never sets the pause when the pointer leaves.
		if(game.state!=5)
			paused=true;
		return false;
	}

	public boolean mouseUp(Event event, int x, int y) {
		game.button_release(x,y);
		mousex=x;
		mousey=y;
		if(cursor!=-3) {
			// Releasing the button drops any dragged cursor.
			cursor= -3;
			repaint();
		}
		return false;
	}

	public boolean mouseDown(Event event, int x, int y) {
		game.button_press(x,y);
		mousex=x;
		mousey=y;
		if(cursor!=-3)
			repaint();
		return false;
	}

	void drawTextCentered(String s, Color color) {
		FontMetrics metrics = this.getFontMetrics(offscreen.getFont());
		int width = metrics.stringWidth(s);
		int height = metrics.getHeight();
		int hi = metrics.getMaxAscent();
		offscreen.setColor(Color.gray);
		// Draws a full-width gray band one line high, starting at (400-height-10)/2, for example
		// 185 for height 20. The text baseline is placed ascent pixels below the top of the band.
		offscreen.fillRect(0, (400-height-10)/2,400,height);
		offscreen.setColor(color);
		offscreen.drawString(s,(400-width)/2,(400-height-10)/2+hi);
	}

	/**
	 * The offscreen images are not created here, so graph_init is still required.
	 */
	public UI (JBill2 p) {
		game = p;
		playing=0;
		timer = 0;
		icon = new Picture(p);
	}	// ui constructor

}
