/*
 * Plain holder of three public arrays, two of shorts and one of bytes.
 */
package app.ui11;

public final class CacheSlotData {
    public short[] values;
    public short[] slotKeys;
    public byte[] data;
}
