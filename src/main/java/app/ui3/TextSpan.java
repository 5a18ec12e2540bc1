/*
 * Pairs a text with short start and end positions and a flushed flag that starts false.
 */
package app.ui3;

public final class TextSpan {
    public short start;
    public short end;
    public String text;
    public boolean flushed = false;

    public TextSpan(String text, short start, short end) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
