/*
 * Empty-constructed record of a byte version, short id and byte flags.
 */
package app.ui8;

public final class PackedHeader {

    public byte version;
    public short id;
    public byte flags;

    public PackedHeader() {
    }
}
