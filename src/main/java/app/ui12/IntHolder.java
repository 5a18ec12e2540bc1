/*
 * Wraps a three-element int array, all zero on construction.
 */
package app.ui12;

public final class IntHolder {
    public int[] sizes;

    public IntHolder() {
        sizes = new int[3];
    }
}
