/*
 * Plain holder of two short arrays and a byte array, with no behavior.
 */
package app.ui13;

public final class CacheSlotData {
    public short[] offsets;
    public short[] lengths;
    public byte[] data;
}
