/*
 * Holds a text with start and end bounds stored as shorts, plus a flag that the constructor sets
 * to false.
 */
package app.ui2;

public final class TextSpan {
    public short sBoundsEnd;
    public short sBoundsStart;
    public boolean qBoundsChecked;
    public String sLabel;

    public TextSpan(String text, short start, short end) {
        this.qBoundsChecked = false;
        this.sBoundsStart = start;
        this.sBoundsEnd = end;
        this.sLabel = text;
    }
}
