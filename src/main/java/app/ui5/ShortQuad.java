/*
 * Mutable holder for two points' coordinates, (x1, y1) and (x2, y2), stored as shorts.
 */
package app.ui5;

public final class ShortQuad {
    public short x1;
    public short y1;
    public short x2;
    public short y2;

    public ShortQuad(short x1, short y1, short x2, short y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
