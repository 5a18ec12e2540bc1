/*
 * Runs two short-lived slot animations and records pointer input through shared static state.
 * tryAssign starts a free slot, then each advance call steps it for five ticks and frees it; the
 * static index flag stops both starting and stepping. getInstance returns one lazily created
 * instance, and reset clears the first 14 dirty4 flags.
 */
package j;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

   public static int slotCount;
   private static int CacheSlotData;
   private static Image ImageCache;

    private int[] ObjectSink = new int[2];
    private int[] offsets = new int[2];

   public static int count;

    /**
     * Per-slot tick counters: -1 marks a free slot, and 0 to 4 mark a running one.
     */
    private int[] KeyValueSink = {-1, -1};

   public static int indexTable;

    public static boolean index;

   public static int FrameSequencer;

    public static boolean level;
    public static boolean keyByte;

   public static boolean[] dirty4;

   // Records a pointer position: clears keyByte once it moved 10 or more away, and keeps the last 4 samples in a ring.
   protected final void level(final int x, final int y) {
      if (MathUtil.abs(x - FrameSequencer) >= 10 || MathUtil.abs(y - slotCount) >= 10) {
         keyByte = false;
      }

      count = x;
      indexTable = y;
      ++CacheSlotData;
      // Wraps the ring index so it cycles 0, 1, 2, 3 over the four history entries.
      if (CacheSlotData > 3) {
         CacheSlotData = 0;
      }

      pointerHistory[CacheSlotData] = new PointerSample(x, y);
   }

   public final void advance() {
      if (!index) {
         for(int slot = 0; slot < 2; ++slot) {
            if (KeyValueSink[slot] != -1) {
               ++KeyValueSink[slot];
               // A slot started at 0 is freed on its fifth advance, yet its offset and value still
               // move on that tick; for example, offset 10 on slot 0 ends at 5.
               if (KeyValueSink[slot] >= 5) {
                  KeyValueSink[slot] = -1;
               }

               if (slot == 0) {
                  --this.offsets[slot];
               } else {
                  ++this.offsets[slot];
               }

               --ObjectSink[slot];
            }
         }
      }
   }

   public static DelayedFetchTask getInstance() {
      if (instance == null) {
         instance = new DelayedFetchTask();
      }

      return instance;
   }

   // Starts the other side's slot (side 1 uses slot 0, anything else slot 1) if it is free.
   public final boolean tryAssign(int side, int offset, int value) {
      if (index) {
         return false;
      } else {
         if (side == 1) {
            side = 0;
         } else {
            side = 1;
         }

         if (KeyValueSink[side] != -1) {
            return false;
         } else {
            KeyValueSink[side] = 0;
            this.offsets[side] = offset;
            ObjectSink[side] = value;
            return true;
         }
      }
   }

   public static void reset() {
      // Requires dirty4 to be allocated with at least 14 entries.
      for(int i = 0; i < 14; ++i) {
         dirty4[i] = false;
      }

   }
}
