/*
 * Loads a GIF from the code base, blocks on a MediaTracker until it is ready, and keeps its size
 * for drawing.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Picture
{

	void draw(Graphics g, int x, int y)
	{
		g.drawImage(pix, x, y, game);
	}

	void draw_centered(Graphics g)
	{
		// Centres the picture on the 400x400 field.
		draw(g, (400 - width) / 2, (400 - height) / 2);
	}

	void load(String name)
	{
		load(name, -1);
	}

	void load(String name, int index)
	{
		// An index of 3 loads name_3.gif.
		if(index > -1)
			pix = game.getImage(game.getCodeBase(), name + "_" + index + ".gif");
		else
			pix = game.getImage(game.getCodeBase(), name + ".gif");
		MediaTracker tracker = new MediaTracker(game);
		tracker.addImage(pix, 0);
		game.getToolkit().prepareImage(pix, 50, 50, game);
		try
		{
			tracker.waitForAll();
		}
		catch(Exception exception) { }
		// If the wait was interrupted, the sizes can be -1.
		width = pix.getWidth(game);
		height = pix.getHeight(game);
	}

	public Picture()
	{
		game = null;
	}

	public Picture(JBill2 game)
	{
		this.game = game;
	}

	int width;
	int height;
	Image pix;
	JBill2 game;
}
