/*
 * Pairs text with short start and end positions and a ready flag.
 */
package app.ui;

public final class TextSpan {

    public short start, end;
    public String text;
    public boolean ready = false;

    public TextSpan(String _text, short _start, short _end) {
        start = _start;
        end = _end;
        text = _text;
    }
}
