/*
 * Pairs a text label with a byte tag, both public and mutable.
 */
package app;

public final class TaggedLabel {
    public String label;
    public byte kind;

    public TaggedLabel(String s, byte b) {
        label = s;
        kind = b;
    }
}
