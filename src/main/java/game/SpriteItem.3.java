/*
 * Converts a grid cell to pixel coordinates and draws the image cached under index,
 * bottom-centred, but only while SpriteBase.loaded is false.
 */
package game;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
	public int index;
	private int y;
	private int x;

	public SpriteItem(int x, int y) {
		// Cell (2,1) gives x=60, y=51: the column's centre, three pixels below the cell's bottom
		// edge.
		this.x = x * 24 + 12;
		this.y = y * 24 + 24 + 3;
	}

	public final void draw(Painter g) {
		// anchor 33: bottom edge, horizontally centred
		if (!SpriteBase.loaded && getImage() != null)
			g.drawImage((Image) getImage(), x, y, 33);
	}

	private Object getImage() {
		Object img = null;
		if ((img = StringTable.cache.get(String.valueOf(index))) != null)
			return img;
		return null;
	}
}
