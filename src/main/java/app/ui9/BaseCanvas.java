/*
 * Holds a three-slot integer array of column sizes, starting as zeros.
 */
package app.ui9;

public final class BaseCanvas {

	public int[] colSizes = new int[3];
}
