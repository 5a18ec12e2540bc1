/*
 * Pairs a display string with a byte tag; both fields are public and mutable.
 */
package app.ui10;

public final class TaggedLabel {

    public String label;

    public byte kind;

    public TaggedLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }
}
