/*
 * Holds four mutable short values, which the constructor assigns in order and callers read or
 * write directly.
 */
package app;

public final class ShortQuad {
    public short first;
    public short second;
    public short third;
    public short fourth;

    public ShortQuad(short first, short second, short third, short fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
