/*
 * Shows a world on a 300x300 canvas, one (zoom-1)-pixel square per cell offset by the view origin
 * x0,y0, with the generation time and cell count at the bottom. nextworld replaces theworld with
 * its next generation, and every change calls repaint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

class worldview extends Canvas
{
	world theworld;
	int x0, y0, zoom;
	Color cellkleur, bgcolor, textcolor;

	worldview(world aworld) {
		theworld = aworld;
		center();
		resize(300, 300);
		zoom = 10;
		cellkleur = new Color(0, 255, 0);
		bgcolor = new Color(255, 255, 255);
		textcolor = new Color(0, 0, 0);
	}

	public void center() {
		x0 = y0 = cell.center();
		repaint();
	}

	public void empty() {
		theworld.empty();
		repaint();
	}

	public boolean mouseDown(Event e, int x, int y) {
		// Converts the pixel to world coordinates: at zoom 10 with x0 100, a click at x 45 gives
		// 104. With any modifier held, the view recentres so that cell sits mid-canvas; otherwise
		// the click removes the cell or, if none is there, adds one.
		x = x / zoom + x0;
		y = y / zoom + y0;
		if (e.modifiers != 0) {
			x0 = x - 150 / zoom;
			y0 = y - 150 / zoom;
		} else if (!theworld.delete(x, y)) {
			theworld.add(x, y);
		}
		repaint();
		return true;
	}

	public void nextworld() {
		theworld = new world(theworld);
		repaint();
	}

	public void paint(Graphics g) {
		g.setColor(bgcolor);
		g.fillRect(0, 0, 300, 300);
		g.setColor(textcolor);
		g.drawRect(0, 0, 299, 299);
		g.setColor(cellkleur);
		for (int i = 0; i < theworld.cells; i++) {
			g.fillRect(zoom * (theworld.celltable[i].x - x0),
				   zoom * (theworld.celltable[i].y - y0),
				   zoom - 1, zoom - 1);
		}
		g.setColor(textcolor);
		g.drawString(new StringBuffer("time ").append(theworld.time)
			     .append(" cells ").append(theworld.cells)
			     .toString(),
			     1, 299);
	}

	public void randomfill(int cells) {
		theworld.randomfill(cells);
		repaint();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void zoomin() {
		zoom++;
		// zoom is kept between 2 and 20 pixels per cell.
		if (zoom > 20)
			zoom = 20;
		repaint();
	}

	public void zoomout() {
		zoom--;
		if (zoom < 2)
			zoom = 2;
		repaint();
	}
}
