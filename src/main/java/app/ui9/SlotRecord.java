/*
 * Holds one Sample taken from the shared static slots array, along with an index, a scaled count
 * and a short.
 */
package app.ui9;

public final class SlotRecord {

   public static Sample[] slots;
   public int index;
   public int count;
   public short secondByte;
   public Sample snapshot;


   static {
      Static.regClass(22);
      cinitclone();
   }

   public SlotRecord(byte slotIndex, int index, int count, short secondByte) {
      // slots must be set and slotIndex in range, or this throws.
      this.snapshot = slots[slotIndex];
      this.index = index;
      // Truncating division: 2500 gives 2.
      this.count = count / 1000;
      this.secondByte = secondByte;
   }

   public static void cinitclone() {
      DelayedFetchTask.regClass(45);
      SlotRecord.init();
   }

   public static void initFields() {
      slots = null;
   }

   public static void init() {}

   public static void clears() {
      slots = null;
   }
}
