/*
 * Plain holder for a short-key array, a byte array and a short-size array.
 */
package q;

public final class CacheSlotData {
    public short[] keys;
    public byte[] data;
    public short[] sizes;
}
