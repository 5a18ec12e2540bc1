/*
 * Bundles a type code, two decoded string arrays, an entry array, a short array and one short
 * value.
 */
package app.ui11;

public final class EntryBundle {
    public int type;
    public String[] labels;
    public String[] texts;
    public String[] entries;
    public short[] values;
    public short value;

    public EntryBundle(byte type, String labels, String texts, String[] entries, short[] values, short value) {
        this.type = type;
        // decodeXor with 155 turns each input string into an array, using a different
        // StringConstants decoder for labels and for texts.
        this.labels = StringConstants.primaryDecoder.decodeXor(labels, 155);
        this.texts = StringConstants.secondaryDecoder.decodeXor(texts, 155);
        // These arrays are stored by reference, so the caller's later changes show here.
        this.entries = entries;
        this.values = values;
        this.value = value;
    }
}
