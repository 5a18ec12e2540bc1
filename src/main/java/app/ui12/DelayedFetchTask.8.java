/*
 * Plays frame animations whose frame definitions and images are fetched over a connection and kept
 * in two static tables with expiry. addTask puts a task in atlas.active, and each tick requests
 * the definition (request type 1) and then the image (type 0), retrying while they stay missing.
 * decodeSlot and decodeTask receive the replies and fill cache2 and cache. Once both are present,
 * run paints the current frame and tick advances it until a deadline or a pass count ends the
 * task. The tables must exist first: the static initializer creates them through resetFieldsAll,
 * and clearSlots or clears null them again.
 */
package app.ui12;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends atlas {
   /**
    * Keys the slots array and, as a string, both tables; slots holds 20 entries, so ids must be 0
    * to 19.
    */
   private short id;
   /**
    * Number of passes left; it counts down only when non-negative and no deadline is set.
    */
   private byte mode = 0;
   private int index;
   private int pageId;
   /**
    * Absolute end time in milliseconds, or -1 when play is limited by mode instead.
    */
   private long deadline = 0L;
   /**
    * Position within the definition's order sequence.
    */
   private int count;
   private TimedStore data;
   /**
    * A positive value draws unmirrored pieces; zero or below draws them mirrored.
    */
   private int listIndex;
   private static CachedData[] slots;
   /**
    * Maps an id string to the entry holding the decoded image.
    */
   private static CacheTable cache;
   /**
    * Maps an id string to the parsed frame definition, or to a placeholder whose order is null
    * while a request is pending.
    */
   private static CacheTable cache2;
   private boolean dirty;

   static {
      Static.regClass(24);
      cinitclone();
   }

   public static void cinitclone() {
      ClassRegistry.register(56);
      resetFieldsAll();
   }

   /**
    * Fills an existing entry if there is one, so a task already holding that entry sees the image
    * on its next tick. Unless cacheMode is 1, the raw bytes are saved under the same record key
    * that tick loads from.
    */
   public static void decodeTask(byte id, byte[] bytes) {
      TimedStore entry;
      if ((entry = (TimedStore)cache.get(String.valueOf(id))) == null) {
         entry = new TimedStore();
         cache.put(String.valueOf(id), entry);
      }

      entry.image = ImageDecoder.decode(bytes);
      if (Settings.cacheMode != 1) {
         RecordStorage.save((new StringBuffer()).append(decodeText("")).append(id).toString(), bytes);
      }

   }

   /**
    * Drops image entries whose lastUsed is over 60 seconds old; a running tick refreshes lastUsed,
    * so images still being played stay. Any exception ends the sweep quietly.
    */
   public static void purgeCache() {
      try {
         Enumeration keys = cache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            TimedStore entry = (TimedStore)cache.get(key);
            if (System.currentTimeMillis() - entry.lastUsed > 60000L) {
               cache.remove(key);
            }
         }
      } catch (Exception e) {
      }

   }

   // Layout: part count, parts (skipped byte, x, y, w, h), frame count,
   // frames (piece count, then dx, dy and part index per piece), sequence length, sequence.
   private static CachedData decodeSlots(byte[] bytes) {
      try {
         CachedData result = new CachedData();
         ByteArrayInputStream input = new ByteArrayInputStream(bytes);
         DataInputStream stream = new DataInputStream(input);
         // Counts are read as signed bytes, so a value above 127 gives a negative size and the
         // method returns null.
         result.slots = new CacheSlot[stream.readByte()];

         for(int i = 0; i < result.slots.length; ++i) {
            result.slots[i] = new CacheSlot();
            stream.readByte();
            result.slots[i].x = stream.readUnsignedByte();
            result.slots[i].y = stream.readUnsignedByte();
            result.slots[i].w = stream.readUnsignedByte();
            result.slots[i].h = stream.readUnsignedByte();
         }

         result.levels = new CacheLevel[stream.readShort()];

         for(int i = 0; i < result.levels.length; ++i) {
            result.levels[i] = new CacheLevel();
            short size = (short)stream.readByte();
            result.levels[i].keys = new short[size];
            result.levels[i].values = new short[size];
            result.levels[i].flags = new byte[size];

            for(int j = 0; j < size; ++j) {
               result.levels[i].keys[j] = stream.readShort();
               result.levels[i].values[j] = stream.readShort();
               result.levels[i].flags[j] = stream.readByte();
            }
         }

         short length = stream.readShort();
         result.order = new short[length];

         for(int i = 0; i < length; ++i) {
            result.order[i] = stream.readShort();
         }

         return result;
      } catch (Exception e) {
         // Short or malformed input returns null, not an exception.
         return null;
      }
   }

   private CachedData resetFieldsCached() {
      return slots[this.id];
   }

   public static void decodeSlot(short id, byte[] bytes) {
      // Parses only when nothing is stored or only the placeholder from tick is there, so repeated
      // replies after a successful parse are ignored.
      if (cache2.get(String.valueOf(id)) == null || ((CachedData)cache2.get(String.valueOf(id))).order == null) {
         new CachedData();
         CachedData parsed = decodeSlots(bytes);
         cache2.put(String.valueOf(id), parsed);
      }

   }

   public static void resetFields() {
      try {
         Enumeration keys = cache2.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            CachedData entry = (CachedData)cache2.get(key);
            // 600000 ms is ten minutes.
            if (System.currentTimeMillis() - entry.stamp > 600000L) {
               cache2.remove(key);
            }
         }
      } catch (Exception e) {
      }

   }

   // Strings are stored XOR-ed with a position-dependent key.
   private static String decodeText(String text) {
      char[] chars = text.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ 59 + i * 19);
      }

      return new String(chars);
   }

   /**
    * Draws nothing until both image and definition have loaded. The frame order[count] selects a
    * level, and each piece draws its part's region at its offset. With index 100 and key 5, x is
    * 105 unmirrored or 95 mirrored; y is pageId plus the value minus 1.
    */
   public final void run(Painter painter) {
      if (this.data != null && this.data.image != null && this.resetFieldsCached().order != null) {
         CacheLevel level = this.resetFieldsCached().levels[this.resetFieldsCached().order[this.count]];

         for(int i = 0; i < level.keys.length; ++i) {
            CachedData definition = this.resetFieldsCached();
            byte part = level.flags[i];
            CacheSlot slot = definition.slots[part];
            if (this.listIndex > 0) {
               painter.drawText(this.data.image, slot.x, slot.y, slot.w, slot.h, 0, this.index + level.keys[i], this.pageId + level.values[i] - 1, 20);
            } else {
               // Mirrored: offsets are applied to the left.
               painter.drawText(this.data.image, slot.x, slot.y, slot.w, slot.h, 2, this.index - level.keys[i], this.pageId + level.values[i] - 1, 24);
            }
         }
      }

   }

   /**
    * After this or clears, any tick or decode throws until resetFieldsAll runs again.
    */
   public static void clearSlots() {
      slots = null;
      cache = null;
      cache2 = null;
   }

   public static void resetFieldsAll() {
      slots = new CachedData[20];
      cache = new CacheTable();
      cache2 = new CacheTable();
   }

   /**
    * A positive seconds value limits play by time and makes mode irrelevant; otherwise mode counts
    * passes.
    */
   public static void addTask(short id, int index, int pageId, byte mode, short seconds, int listIndex) {
      DelayedFetchTask task;
      (task = new DelayedFetchTask()).id = id;
      task.index = index;
      task.pageId = pageId;
      task.mode = mode;
      // A negative count repeats without end.
      if (task.mode < 0) {
         task.dirty = true;
      } else {
         task.dirty = false;
      }

      if (seconds > 0) {
         // 30 seconds gives a deadline 30000 ms from now.
         task.deadline = System.currentTimeMillis() + seconds * 1000;
      } else {
         task.deadline = -1L;
      }

      task.listIndex = listIndex;
      atlas.active.addElement(task);
   }

   public final void tick() {
      try {
         // Refreshes the slot from cache2 each tick, so a definition that decodeSlot stored
         // replaces the placeholder.
         slots[this.id] = (CachedData)cache2.get(String.valueOf(this.id));
         if (slots[this.id] == null) {
            // The placeholder records the request time and stops repeated requests while waiting.
            slots[this.id] = new CachedData();
            cache2.put(String.valueOf(this.id), slots[this.id]);
            this.resetFieldsCached().requestTime = System.currentTimeMillis();
            Connection.getInstance().request((byte)1, this.id);
         } else if (this.resetFieldsCached().order == null && System.currentTimeMillis() - this.resetFieldsCached().requestTime > 3000L) {
            this.resetFieldsCached().requestTime = System.currentTimeMillis();
            Connection.getInstance().request((byte)1, this.id);
         }

         if (this.resetFieldsCached().order != null) {
            // The image is only sought once the definition is known.
            this.data = (TimedStore)cache.get(String.valueOf(this.id));
            if (this.data == null) {
               this.data = new TimedStore();
               cache.put(String.valueOf(this.id), this.data);
               // Tries the local record store before asking the connection.
               this.data.image = ImageDecoder.decode(RecordStorage.load((new StringBuffer()).append(decodeText("")).append(this.id).toString()));
               if (this.data.image == null) {
                  this.data.requestTime = System.currentTimeMillis();
                  Connection.getInstance().request((byte)0, this.id);
               }
            } else if (this.data.image == null && System.currentTimeMillis() - this.data.requestTime > 6000L) {
               this.data.requestTime = System.currentTimeMillis();
               Connection.getInstance().request((byte)0, this.id);
            }
         }

         if (this.data == null || this.data.image == null || this.resetFieldsCached().order == null) {
            return;
         }

         // One frame per tick. With an order length of 4 and mode 2, the fourth tick resets count
         // and leaves mode 1, and the eighth tick removes the task.
         ++this.count;
         if (this.count >= this.resetFieldsCached().order.length) {
            // The deadline is checked only at the end of a pass, so each pass that starts runs to
            // completion.
            if (this.deadline != -1L) {
               if (this.deadline - System.currentTimeMillis() <= 0L) {
                  atlas.active.removeElement(this);
               } else {
                  this.count = 0;
               }
            } else if (!this.dirty) {
               --this.mode;
               if (this.mode <= 0) {
                  atlas.active.removeElement(this);
               } else {
                  this.count = 0;
               }
            } else {
               this.count = 0;
            }
         }

         // Keeps the image from being evicted by purgeCache.
         this.data.lastUsed = System.currentTimeMillis();
      } catch (Exception e) {
         // Errors are printed and the task stays in the active list.
         System.out.println((new StringBuffer()).append(decodeText("")).append(e.toString()).toString());
      }

   }

   public static void clears() {
      slots = null;
      cache = null;
      cache2 = null;
   }
}
