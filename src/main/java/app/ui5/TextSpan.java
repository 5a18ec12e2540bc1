/*
 * Holds a string with short start and length values, plus a ready flag that starts false.
 */
package app.ui5;

public final class TextSpan {
    public boolean ready = false;
    public short length;
    public short start;
    public String text;

    public TextSpan(String s, short tStart, short tLen) {
        this.start = tStart;
        this.length = tLen;
        this.text = s;
    }
}
