/*
 * Plain holder of public arrays for short ids, short offsets and raw bytes, with no behavior.
 */
package app.ui10;

public final class CacheSlotData {
    public short[] ids;
    public short[] offsets;
    public byte[] bytes;
}
