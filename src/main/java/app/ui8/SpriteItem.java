/*
 * Places a sprite on a 24-pixel grid and draws its cached image, looked up by `index`, while the
 * loader flag is off.
 */
package app.ui8;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
	private int drawX;
	private int drawY;

	public SpriteItem(int x, int y) {
		drawX = x * 24 + 12;
		// For example, y = 1 gives 24 + 24 + 3 = 51.
		drawY = y * 24 + 24 + 3;
	}

	public void paint(final GameGraphics g) {

		if (!ImageLoader.loaded) {

			if (getImage() != null)
				g.drawImage((Image) getImage(), drawX, drawY, 0x21);
		}

	}

	private Object getImage() {
		Object item = SpriteCache.cache.get(index + "");
		return item != null ? item : null;
	}

	public int index;

}
