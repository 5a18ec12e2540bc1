/*
 * Wraps a three-element int array, zero-filled on construction, in slotValues.
 */
package app.ui4;

public final class Vec3 {

	public int[] slotValues;
	
	public Vec3()
	{
		slotValues = new int[3];		
	}
}
