import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class HridayeshCardShow {
	private int x = -100, y, card, type=0, steps = 0; // state variables
	private final int maxSteps = 250; // for fixed length effects

	private HridayeshLoadCards deckImages; // advance card image load

	// vars used only in spiral and double spiral
	private double angle = 0;
	// vars only used in random
	private int count = 0, xDir = -1, yDir = -1; // used to move the cards
	// vars only used in crawl
	// directX and directY effect diagonal movement
	private int directX = 1, directY = 1;
	// vars only used in pyramid
	private int miniSteps = 1, miniStepsTaken = 0;

	public HridayeshCardShow(HridayeshLoadCards deckImages) {
		this.deckImages = deckImages;
	}

	private void doCrawl(Canvas canvas) {
		Dimension canvasDimension = canvas.size();

		if (steps == 0) { // zeroth time through
			directX = 1;
			directY = 1;
			x = canvasDimension.width / 2;
			y = canvasDimension.height / 2;
		}

		// These bounds let the card go partly off screen before it bounces back.
		if (x < -70)
			directX = 1;
		if (x > canvasDimension.width - 10)
			directX = -1;
		if (y < -80)
			directY = 1;
		if (y > canvasDimension.height - 10)
			directY = -1;

		card = randomNumber(0, 51);
		x += directX * 15;
		y += directY * 12;
	}

	private void doDoubleSpiral(Graphics g, Canvas canvas) {
		// Spiral out from the left third of the canvas, drawing a second
		// copy of the last card shifted a third of the width to the right.

		if (steps == 0) // zeroth time through
			angle = 0;

		Dimension canvasDimension = canvas.size();
		int dis = steps * canvasDimension.width / maxSteps / 4 + 50;
		double angleIncrement = (double) (maxSteps - steps) / maxSteps / 5;
		angle += angleIncrement;
		x = canvasDimension.width / 3 + (int) (Math.sin(angle) * dis);
		y = canvasDimension.height / 2 - 40 + (int) (Math.cos(angle) * dis);
		card = randomNumber(0, 51);
		g.drawImage(deckImages.getCardImage(51), x + canvasDimension.width / 3, y, canvas);
	}

	private void doPyramid(Canvas canvas) {

		Dimension canvasDimension = canvas.size();

		if (steps == 0) { // zeroth time through
			miniSteps = 1;
			miniStepsTaken = 0;
			x = canvasDimension.width / 2;
			y = 0;
		}
		// Row r holds 2r-1 cards. Once a row is full, the next starts 16 pixels lower and holds
		// two more cards.
		if (miniStepsTaken >= miniSteps) {
			miniStepsTaken = 0;
			miniSteps += 2;
			y += 16;
		}
		card = randomNumber(0, 51);

		// With 3 cards in a row, the first sits 15 pixels left of the base and each later card 17
		// pixels further right.
		x = (canvasDimension.width / 2 - 40) - (miniSteps / 2 * 15) + (miniStepsTaken * 17);
		miniStepsTaken++;
	}

	private void doRandom(Canvas canvas) {
		// Moves a card in a random direction until it leaves the screen,
		// then picks a new card, position and direction.

		Dimension canvasDimension = canvas.size();
		count++;
		// Every seventh call forces x off screen, so the next check picks a fresh card even if the
		// current one is still moving.
		if (count > 6) { // just incase something weird across the screen
			count = 0;
			x = -100;
		}

		// xDir and yDir each range from -1 to 1. If both are zero the card would stand still, so
		// it is replaced.
		if ((x < -70 || x > canvasDimension.width - 10 || y < -80 || y > canvasDimension.height - 10) || (xDir == 0
				&& yDir == 0)) {
			card = randomNumber(0, 51);
			x = randomNumber(-80, canvasDimension.width - 10);
			y = randomNumber(-80, canvasDimension.height - 10);
			xDir = randomNumber(-1, 1);
			yDir = randomNumber(-1, 1);
		} else {
			x += xDir * 12;
			y += yDir * 12;
		}
	}

	private void doSpiral(Canvas canvas) {
		if (steps == 0) // zeroth time through
			angle = 0;
		Dimension canvasDimension = canvas.size();

		// The radius grows with each step. On a 500-wide canvas, step 250 gives 250*500/250/2 + 50
		// = 300 pixels.
		int dis = steps * canvasDimension.width / maxSteps / 2 + 50;
		// The angle step shrinks from 0.2 radians at step 0 to zero at step 250, so rotation slows
		// as the spiral widens.
		double angleIncrement = (double) (maxSteps - steps) / maxSteps / 5;
		angle += angleIncrement;
		x = canvasDimension.width / 2 + (int) (Math.sin(angle) * dis);
		y = canvasDimension.height / 2 + (int) (Math.cos(angle) * dis);
		card = randomNumber(0, 51);
	}

	/**
	 * Each effect draws frames for steps 0 to 250, 251 in all. The call that reaches 251 clears
	 * the canvas instead and moves to the next effect. Any type past 4 wraps back to the spiral.
	 */
	public void draw(Graphics g, Canvas canvas) {

		switch (type) {
		case 0:
			doSpiral(canvas);
			break;
		case 1:
			doRandom(canvas);
			break;
		case 2:
			doCrawl(canvas);
			break;
		case 3:
			doPyramid(canvas);
			break;
		case 4:
			doDoubleSpiral(g, canvas);
			break;
		default:
			type = 0;
			steps = 0;
		}

		if (steps > maxSteps) {
			type++;
			steps = 0;
			Dimension d = canvas.size();
			g.setColor(Color.black);
			g.fillRect(0, 0, d.width, d.height);
		} else {
			g.drawImage(deckImages.getCardImage(card), x, y, canvas);
			steps++;
		}
	}

	/**
	 * Both ends are included, so (-1, 1) yields -1, 0 or 1.
	 */
	private int randomNumber(int low, int high) {
		// WARNING: ONLY GOOD FOR SMALL RANGES. ASSUMES
		// THAT random() RETURNS FROM 0.0 TO JUST BELOW 1.0
		return (int) (Math.random() * (high - low + 1)) + low;
	}

}
