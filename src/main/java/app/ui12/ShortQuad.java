/*
 * A mutable holder for four short values that the constructor sets and callers access directly.
 */
package app.ui12;

public final class ShortQuad {

    public short left;
    public short top;
    public short right;
    public short textSlot4;

    public ShortQuad(short left, short top, short right, short textSlot4) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.textSlot4 = textSlot4;
    }
}
