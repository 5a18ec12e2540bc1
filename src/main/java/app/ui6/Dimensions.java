/*
 * Holds a position and width; the two-argument constructor leaves w at zero.
 */
package app.ui6;

public final class Dimensions {
	public int x,y,w;
	
	public Dimensions(int px, int py, int width) {
		this.x = px;
		this.y = py;
		this.w = width;
	}

	public Dimensions(int px, int py) {
		this.x = px;
		this.y = py;
	}

}
