/*
 * Plain holder pairing a text with short start and end positions and a dirty flag.
 */
package app.ui15;

public final class LabelRange {

    public short start;
    public short end;
    public boolean dirty;
    public String text;

    public LabelRange(String s, short s1, short s2) {
        this.dirty = false;
        this.start = s1;
        this.end = s2;
        text = s;
    }
}
