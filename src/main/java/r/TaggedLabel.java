package r;

/**
 * A short label paired with a byte tag.
 */
public final class TaggedLabel {
    /**
     * Both fields are public and mutable, so holders may reassign them.
     */
    public String label;
    public byte kind;

    public TaggedLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }
}
