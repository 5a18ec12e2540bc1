/*
 * Plain mutable holder for two short arrays and a byte array, with no behavior.
 */
package app.ui8;

public final class CacheSlotData {
    public short[] shortsA;
    public short[] shortsB;
    public byte[] bytes;
}
