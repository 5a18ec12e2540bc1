/*
 * Holds three int values in a fixed-length array, all starting at zero.
 */
package app.ui15;

public final class Vec3 {
    public int[] slotValues = new int[3];
}
