/*
 * Sprite holding two parallel 16-entry tables of signed x and y offsets; construction passes every
 * argument unchanged to the Bob constructor, and nothing in this class reads the tables.
 */
import java.awt.Component;
import java.awt.Image;

final class MirBob extends Bob
{
	int transX [] =
	{
		27, 26, 21, 13, 3, -8, -15, -19, 
		-21, -19, -14, -7, 3, 13, 21, 26	
	};
	
	int transY [] =
	{
		3, -7, -15, -19, -21, -19, -14, -6, 
		3, 12, 20, 26, 27, 24, 20, 11
	};

	MirBob(int width, int height, int colsOfFrames, Image stripImage, int offsetX, int offsetY,
		   int bitmapWidth, int bitmapHeight, boolean visible, Image destImage, Component imageContainer)
	{
		super(width, height, colsOfFrames, stripImage, offsetX, offsetY, bitmapWidth, bitmapHeight, visible, destImage, imageContainer);
	}
}
