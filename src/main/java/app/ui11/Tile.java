/*
 * Places a tile on a 24-pixel grid and draws the image stored under its index.
 */
package app.ui11;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tile
{
	public int index;
	private int px, py;
	
	public Tile(int i, int j)
	{
		// For i=1, j=2 this gives px 36 and py 75, the bottom-centre anchor used by draw.
		px = 12 + i * 24;
		py = 24 + 3 + j * 24;
	}

	public final void draw(Painter g)
	{
		if (!SpriteItem.enabled)
		{
			if(getImage() != null)
			g.drawImage((Image) getImage(), px, py, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
	
	private Object getImage()
	{
		// The lookup key is the decimal string of index; a missing entry skips drawing.
		Object img = StringTable.textOne.get(String.valueOf(index));
		return img != null ? img : null;
	}
}
