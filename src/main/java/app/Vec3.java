/*
 * Holds three integers in a public array created with the object.
 */
package app;

public final class Vec3 {
    public Vec3() {
        this.values = new int[3];
    }

    public int[] values;
}
