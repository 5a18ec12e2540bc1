/*
 * Holds three public int values, which are filled in by its constructors.
 */
package app.ui9;

public final class Dimensions {
	public int index;
	public int counterEleven;
	public int counterZero;

	public Dimensions(int i, int i2, int i3) {
		index = i;
		counterEleven = i2;
		counterZero = i3;
	}

	/**
	 * Leaves counterZero at its default of 0.
	 */
	public Dimensions(int i, int i2) {
		index = i;
		counterEleven = i2;
	}
}
