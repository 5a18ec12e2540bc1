/*
 * Plain holder pairing a string with short start and end values and a selected flag.
 */
package app.ui8;

public final class TextSpan {
    public short start, end;

    public String text;

    public boolean selected = false;

    public TextSpan(String text, short start, short end) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
