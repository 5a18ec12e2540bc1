/*
 * Data holder; startTime records creation time in epoch milliseconds.
 */
package app.ui9;

public final class SnapshotBuffer {

   public BufferEntry[] entries;
   public BufferSlot[] slots;
   public short[] values;
   public long offset = 0L;
   public long startTime = System.currentTimeMillis();


}
