/*
 * Pairs a text label with a byte kind tag.
 */
package app.ui;

public final class TaggedLabel {
    public String label;
    public byte kind;

    public TaggedLabel(String text, byte tagType) {
        this.label = text;
        this.kind = tagType;
    }
}
