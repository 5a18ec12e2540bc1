/*
 * Stores left, top, right and bottom as mutable shorts, which the constructor assigns in that
 * order.
 */
package app;

public final class ShortQuad {
    public short left;
    public short top;
    public short right;
    public short bottom;

    public ShortQuad(short left, short top, short right, short bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
