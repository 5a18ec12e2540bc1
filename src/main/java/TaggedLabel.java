/**
 * Pairs a text label with a one-byte kind code; both fields are public and mutable.
 */
public final class TaggedLabel {
    public String label;
    public byte kind;
    
    public TaggedLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    } // TaggedLabel()
    
} // TaggedLabel
