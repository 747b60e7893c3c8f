/*
 * Keeps the sprites in an array in the order they were added and paints each in that order; reset
 * empties the list, so paint then draws nothing.
 */
import java.awt.Graphics;

class AnimScreen {
	int num_sprites;
	Sprite[] sprites;

	AnimScreen() {
		reset();
	}

	/**
	 * Each add copies the old array into a new one that is one slot longer.
	 */
	void addSprite(Sprite s) {
		num_sprites++;
		Sprite[] new_sprites = new Sprite[num_sprites];

		if (num_sprites > 1)
			for (int i=0;i<num_sprites-1;i++)
				new_sprites[i] = sprites[i];
		new_sprites[num_sprites-1] = s;
		sprites = new_sprites;
	}

	void paint(Graphics g) {
		// After reset the array is null, so this guard keeps the loop from touching it.
		if (num_sprites <= 0) return;

		for (int i=0;i<num_sprites;i++)
			sprites[i].paint(g);
	}

	void reset() {
		num_sprites = 0;
		sprites = null;
	}
}
