package app.ui9;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tile {
    
	public int index;
	private int x;
	private int y;

	/*
	 * (column, row) pair is converted
	 * into the x, y coordinates of the tile's anchor point
	 */
	public Tile(int column, int row) {	
		// Column 2, row 1 gives anchor (60, 51): the cell's centre, 3 px below its bottom.
		x = column * 24 + 12;
		y = row * 24 + 24 + 3;
	}

	/*
	 * This method acts as a wrapper around calling the drawImage
	 * method of the Painter class
	 */
	public final void draw(Painter sp) {
		// Drawn bottom-centred, and only while visible is false.
		if(!RenderState.visible){
			if (getImage() != null) {
				sp.drawImage((Image)getImage(), x,y, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}
	private Object getImage(){
		Object o = Tile2.images.get(String.valueOf(index));
		if(o != null)
			return o;
		else
			return null;
	
	}
}
