/*
 * Plain holder of two public short arrays and one byte array, changeable by any caller.
 */
package app.ui2;

public final class CacheSlotData {
    public short[] keys;
    public short[] pageId;
    public byte[] data;
}
