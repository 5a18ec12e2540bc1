/*
 * Holds three integers in an array, all zero at construction.
 */
package c;

public final class Vec3 {

    public int[] values;

    public Vec3() {
        values = new int[3];
    }
}
