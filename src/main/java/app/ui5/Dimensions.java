/*
 * Plain holder for width, height and depth values, set directly by the constructors.
 */
package app.ui5;

public final class Dimensions
{
	public int width;
	public int height;
	public int depth;

	public Dimensions(int width, int height, int depth)
	{
		this.width = width;
		this.height = height;
		this.depth = depth;

	}
	/**
	 * Depth is left at its default of zero.
	 */
	public Dimensions(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
