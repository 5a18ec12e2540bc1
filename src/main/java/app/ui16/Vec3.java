/*
 * Wraps a three-element int array, all zero after construction.
 */
package app.ui16;

public final class Vec3
{
	public int[] slotValues;

	public Vec3()
	{
		slotValues = new int[3];
	}
}
