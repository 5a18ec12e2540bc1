/*
 * Plain mutable holder of three ints, a label and a SpanSource.
 */
package app.ui10;

public final class SpanBounds {
    public int spanStart;
    public int spanEnd;
    public int spanMark;
    public String spanLabel = "";
    public SpanSource spanSession;
}
