/*
 * Draws a cached image, looked up by the decimal string of index, at a 24-pixel grid cell; nothing
 * is drawn while the display is dirty or no image is cached.
 */
package game;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
	public int index;

	private int x;
	private int y;

	public SpriteItem(int xx, int yy) {
		// Cell (2,1) gives x=60 and y=51.
		this.x = xx * 24 + 12;
		this.y = yy * 24 + 24 + 3;
	}

	public final void paint(Painter painter) {
		if (DisplayState.dirty || getImage() == null) return;
		// anchor 33: bottom edge, horizontally centred
		painter.drawImage((Image) getImage(), x, y, 33);
	}

	private Object getImage() {
		Object res;
		if ((res = ImageCache.images.get(String.valueOf(index))) != null) return res;
		else return null;
	}
}
