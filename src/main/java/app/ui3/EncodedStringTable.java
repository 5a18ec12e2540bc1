/*
 * Decodes two encoded strings into key and value arrays on construction and keeps the remaining
 * arguments unchanged in public fields.
 */
package app.ui3;

// ------------ Encoded String Table ------------
public final class EncodedStringTable {

    public EncodedStringTable(byte version, String keyData, String keyIndexData, String[] values, short keyOffsets[], short xorMask) {
        this.index = version;
        keys = StringCodecs.keyCodec.decode(keyData,
                155);
        // Decoded keyIndexData fills values; the values argument is stored in strings.
        this.values = StringCodecs.valueCodec.decode(keyIndexData,
                155);
        this.strings = values;
        this.offsets = keyOffsets;
        this.mask = xorMask;
    }

    public int index;
    public String keys[];
    public String values[];
    public String strings[];
    public short offsets[];
    public short mask;
}
