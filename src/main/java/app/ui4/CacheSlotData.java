/*
 * Public mutable holder for two short arrays and one byte array.
 */
package app.ui4;

public final class CacheSlotData {
   public short[] slotIds;
   public short[] slotSizes;
   public byte[] slotData;
}
