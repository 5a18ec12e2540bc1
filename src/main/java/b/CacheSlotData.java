/*
 * Mutable holder for one byte buffer and two short arrays.
 */
package b;

public final class CacheSlotData
{
    public byte[] data;
    public short[] slotTable;
    public short[] errorText;
}
