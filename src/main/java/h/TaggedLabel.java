/*
 * Pairs a text label with a byte kind code.
 */
package h;

public final class TaggedLabel {
    public String label;
    public byte kind;

    public TaggedLabel(final String text, final byte variant) {
        this.label = text;
        this.kind = variant;
    }
}
