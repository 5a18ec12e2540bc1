/*
 * Draws a cached image bottom-centred on its grid cell, unless sprite drawing is switched off
 * globally.
 */
package p;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteItem {
	private int x,y;
	public int index;
	
	public SpriteItem(int in_x,int in_y) {
		// Cell (1,2) gives x=36, the cell centre, and y=75.
		x = in_x*24+12;
		y = in_y*24+24+3;
	}
	
	public final void draw(Painter painter) {
		if(RenderFlags.skipSprites)return;
		Image img = (Image)getImage();
		if (img != null) {
			painter.drawImage(img, x, y, Graphics.HCENTER|Graphics.BOTTOM);
		}
	}
	
	private Object getImage() {
		Object obj = ImageCache.cache.get(String.valueOf(index));
		if (obj != null) {
			return obj;
		} else {
			return null;
		}
	}

}
