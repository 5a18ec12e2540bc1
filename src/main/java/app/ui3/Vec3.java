/*
 * Holds three ints in a public array, all zero after construction.
 */
package app.ui3;

public final class Vec3 {
    public int[] values;

    public Vec3()
    {
        values = new int[3];
    }

}
