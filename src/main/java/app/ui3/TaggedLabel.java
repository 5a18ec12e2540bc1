/*
 * Pairs a text label with a byte type code.
 */
package app.ui3;

public final class TaggedLabel {
    public TaggedLabel(String label, byte type) {
        this.label = label;
        this.type = type;
    }

    public String label;
    public byte type;


}
