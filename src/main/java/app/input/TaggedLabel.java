/*
 * Pairs a text string with a byte kind tag; both fields stay public and mutable.
 */
package app.input;

public final class TaggedLabel {
    public byte kind;
    public String text;

    public TaggedLabel(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }
}
