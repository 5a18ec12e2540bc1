/*
 * Mutable holder for four short edge coordinates, stored as passed with no ordering check.
 */
package app.ui16;

public final class ShortRect {
    public short left;
    public short top;
    public short right;
    public short bottom;

    public ShortRect(final short left, final short top, final short right, final short bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
