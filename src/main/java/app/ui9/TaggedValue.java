/*
 * Mutable pairing of a text label with a byte kind code.
 */
package app.ui9;

public final class TaggedValue {

    public String label;
    public byte kind;

    public TaggedValue(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

}
