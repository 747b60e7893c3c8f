/*
 * Blocks until one sheet image from the applet's code base has loaded, crops it into parts, and
 * paints 53 card images from them: indices 0-51 are faces and 52 is a back. Each face gets corner
 * indices and small suit marks, then either a face picture or pips placed by the position tables.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class HridayeshLoadCards {
	private int cardW = 73, cardH = 97, noOfCardImages = 53;
	private Image[] cardImage;

	private MediaTracker tracker;
	private Image cardImages;
	/**
	 * Per suit, picks which 13-part rank row, parts 12-24 or 25-37, the corners use.
	 */
	private int[] suitColor = { 0, 1, 1, 0 };

	private Image[] partImage, partImageReversed;
	private int nPartImages = 47;
	private Color cardBackGroundColor = Color.blue;
	private String suitXPos = "1111110022001220002220001222000112220000122220000112222";
	private String suitYPos = "2130240404042040240240241024024130240246302460246150246";
	/**
	 * Each step adds one digit, so suitStart[k] is where the k+1 digits for value k begin, e.g.
	 * k=3 reads positions 6 to 9.
	 */
	private int[] suitStart = { 0, 1, 3, 6, 10, 15, 21, 28, 36, 45, 54 };
	private Applet parent; // parent applet needed for loading and creating images

	public HridayeshLoadCards(Applet parent) {
		this.parent = parent;
		cardImages = parent.getImage(parent.getCodeBase(), "HridayeshCardImages.gif");
		tracker = new MediaTracker(parent);
		tracker.addImage(cardImages, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			// An interrupted wait makes the back card red instead of blue.
			cardBackGroundColor = Color.red;
		}
		cardImage = new Image[noOfCardImages];
		partImage = new Image[nPartImages];
		partImageReversed = new Image[nPartImages];
		int xt, yt;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				loadPart(i * 3 + j, 47, 37, 1 + j * 49, 1 + 39 * i);
				loadPartReversed(i * 3 + j, 47, 37, 298 - j * 49, 172 - 39 * i);
			}
		}
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 13; j++) {
				loadPart(12 + i * 13 + j, 11, 16, 147 + 12 * i, j * 16);
				loadPartReversed(12 + i * 13 + j, 11, 16, 187 - 12 * i, 193 - j * 16);
			}
		}
		for (int i = 0; i < 4; i++) {
			loadPart(38 + i, 15, 18, 45 + 15 * i, 157);
			loadPartReversed(38 + i, 15, 18, 286 - 15 * i, 34);
		}
		for (int i = 0; i < 4; i++) {
			loadPart(42 + i, 11, 12, 45 + 11 * i, 177);
			loadPartReversed(42 + i, 11, 12, 290 - 11 * i, 19);
		}
		loadPart(46, 45, 53, 0, 156);
		// now build every card of every suit
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 13; j++) {
				// Cards fill suit by suit: index is suit*13 plus rank position.
				cardImage[i * 13 + j] = createBlankCard();
				Graphics cardGraphics = cardImage[i * 13 + j].getGraphics();
				cardGraphics.drawImage(partImage[12 + suitColor[i] * 13 + j], 2, 2, parent);
				cardGraphics.drawImage(partImage[42 + i], 2, 19, parent);
				cardGraphics.drawImage(partImageReversed[12 + suitColor[i] * 13 + j], 59, 78, parent);
				cardGraphics.drawImage(partImageReversed[42 + i], 60, 65, parent);
				// specific to suit.
				// check face group or special non-numeric cards
				if (j > 8 && j < 12) {
					// Ranks 9 to 11 use parts j+i*3-9, e.g. suit 2, rank 10 gives part 7.
					cardGraphics.drawImage(partImageReversed[j + i * 3 - 9], 13, 47, parent);
					cardGraphics.drawImage(partImage[j + i * 3 - 9], 13, 11, parent);
				} else { // non-face cards get inner blits if required
					int k = j + 1;
					// Rank 12 takes value 0, reading a single pip entry.
					if (j == 12)
						k = 0;
					// place each pip using the position tables
					for (int m = suitStart[k], n = 0; n <= k; n++) {
						// Subtracting 48, the code of '0', turns a digit character into a grid
						// coordinate.
						xt = suitXPos.charAt(n + m) - 48;
						yt = suitYPos.charAt(n + m) - 48;
						int y, x = 14 + xt * 15;
						boolean rev = false;
						// Values below 8 use a 15-pixel row pitch and reverse rows past 2; others
						// use 10 pixels with cutoff 3, so digit 3 gives y=54 reversed or y=40
						// upright.
						if (k < 8) {
							if (yt > 2)
								rev = true;
							y = 9 + yt * 15;
						} else {
							if (yt > 3)
								rev = true;
							y = 10 + yt * 10;
						}
						// Suit 3 at value 0 swaps its single pip for the large part 46.
						if (i == 3 && j == 12) // large center image for this card
							cardGraphics.drawImage(partImage[46], 14, 22, parent);
						else
							if (rev)
								cardGraphics.drawImage(partImageReversed[i + 38], x, y, parent);
							else
								cardGraphics.drawImage(partImage[i + 38], x, y, parent);

					}
				}
			}
		cardImage[noOfCardImages - 1] = createBlankCard();
		Graphics cardGraphics = cardImage[noOfCardImages - 1].getGraphics();
		cardGraphics.setColor(cardBackGroundColor);
		cardGraphics.fillRect(10, 10, cardW - 20, cardH - 20);
	}

	/**
	 * Outline is drawn at cardW-1 by cardH-1 so the right and bottom edges stay inside.
	 */
	private Image createBlankCard() {
		Image cardImage = parent.createImage(cardW, cardH);
		Graphics cardGraphics = cardImage.getGraphics();

		cardGraphics.setColor(Color.white);
		cardGraphics.fillRect(0, 0, cardW, cardH);
		cardGraphics.setColor(Color.black);
		cardGraphics.drawRect(0, 0, cardW - 1, cardH - 1);
		return cardImage;
	}

	public int getCardH() {
		return cardH;
	}

	public Image getCardImage(int card) {
		// Any index outside 0-51 yields the back at 52.
		if (card < 0 || card > 51)
			return cardImage[52];

		return cardImage[card];
	}

	public int getCardW() {
		return cardW;
	}

	private void loadPart(int part, int w, int h, int partx, int party) {
		partImage[part] = parent.createImage(w, h);
		Graphics g2 = partImage[part].getGraphics();
		// Negative offsets leave only the w by h region at (partx, party) inside the new image.
		g2.drawImage(cardImages, -partx, -party, parent);
	}

	private void loadPartReversed(int part, int w, int h, int partx, int party) {
		partImageReversed[part] = parent.createImage(w, h);
		Graphics g2 = partImageReversed[part].getGraphics();
		g2.drawImage(cardImages, -partx, -party, parent);
	}

}
