package app.ui12;

// Small helper class.
// Holds text plus a "kind" flag.
public final class TaggedLabel {
    public String label;
    /**
     * Both fields are public and can change after construction.
     */
    public byte kind;

    // Public constructor: simple "data holder".
    public TaggedLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }
}
