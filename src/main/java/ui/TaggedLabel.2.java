/*
 * Mutable pair of a text label and a byte kind code.
 */
package ui;

public final class TaggedLabel {
    public String label;
    public byte kind;

    public TaggedLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }
}
