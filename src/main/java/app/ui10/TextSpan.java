/*
 * Pairs a label with a start and end range of shorts and a highlight flag that starts false.
 */
package app.ui10;

public final class TextSpan {
    public boolean highlighted = false;
    public short rangeStart;
    public short rangeEnd;
    public String label;

    public TextSpan(String s, short start, short end) {
        rangeStart = start;
        rangeEnd = end;
        label = s;
    }
}
