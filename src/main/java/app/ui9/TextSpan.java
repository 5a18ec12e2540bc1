/*
 * Holds a piece of text with short start and end bounds and a closed flag that starts false.
 */
package app.ui9;

public final class TextSpan {
    public short start;
    public short end;
    public String text;
    public boolean closed;
    public TextSpan(String text, short start, short end) {
        this.closed = false;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
