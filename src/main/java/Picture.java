import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Picture
{

	void draw(Graphics g, int i, int j)
	{
		g.drawImage(pix, i, j, game);
	}

	void draw_centered(Graphics g)
	{
		// Centres within the 400x400 field.
		draw(g, (400 - width) / 2, (400 - height) / 2);
	}

	void load(String s)
	{
		load(s, -1);
	}

	void load(String s, int i)
	{
		// A negative index loads "name.gif", otherwise "name_2.gif" for index 2.
		if(i > -1)
			pix = game.getImage(game.getCodeBase(), (new StringBuffer(String.valueOf(s))).append("_").append(i).append(".gif").toString());
		else
			pix = game.getImage(game.getCodeBase(), (new StringBuffer(String.valueOf(s))).append(".gif").toString());
		MediaTracker mediatracker = new MediaTracker(game);
		mediatracker.addImage(pix, 0);
		game.getToolkit().prepareImage(pix, 50, 50, game);
		try
		{
			// Blocks until loading ends, so width and height are real sizes; an interruption is
			// ignored.
			mediatracker.waitForAll();
		}
		catch(Exception exception) { }
		width = pix.getWidth(game);
		height = pix.getHeight(game);
	}

	public Picture()
	{
		game = null;
	}

	public Picture(JBill2 jbill2)
	{
		game = jbill2;
	}

	int width;
	int height;
	Image pix;
	JBill2 game;
}
