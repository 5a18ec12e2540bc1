/*
 * Holds three int slots in a public array, all starting at zero.
 */
package app.ui6;

public final class Vec3 {

    public int[] slotValues = new int[3];
}
