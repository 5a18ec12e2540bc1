/*
 * Holds four mutable short values, all set by the constructor, with no checks or other behavior.
 */
package app.ui11;

public final class ShortQuad {
    public short first;
    public short second;
    public short third;
    public short fourth;

    public ShortQuad(short s1, short s2, short s3, short s4) {
        this.first = s1;
        this.second = s2;
        this.third = s3;
        this.fourth = s4;
    }
}
