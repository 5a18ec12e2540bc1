/*
 * Holds three integer slots in an array that the constructor creates zero-filled.
 */
package app.ui14;

public final class Vec3 {
    public int[] slotValues;
    
    public Vec3() {
        this.slotValues = new int[3];
    }
}
