/*
 * Plays short frame animations that sit in the shared atlas queue, drawing each one from an
 * animation description and an image, both looked up by number. Two static tables are keyed by the
 * number as a string: regloco holds parsed animation data and registry holds decoded images.
 * register and registerShort fill these tables when bytes arrive. tick requests whatever is still
 * missing through the Scheduler, advances the frame counter, and takes the instance off the queue
 * when its time or its play count runs out. paint draws the parts of the current frame.
 * initStatics must have built the tables before any lookup; the static initializer does this.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData extends atlas {

  /**
   * Sets the length of slots, so ids must lie in 0..19; a larger id makes slots[id] throw inside
   * tick, where the exception is caught and printed.
   */
  private static int cacheSize = 20;
  private int originX;
  private int tallScreen;
  /**
   * Position in the current slot's codes array, which is the play order. It is reset to 0 on each
   * replay.
   */
  private int counterZero;
  private int facing;
  private short id;
  /**
   * Plays left. A negative value here makes addEntry set enabled2, so the animation loops.
   */
  private byte phase = 0;
  private boolean enabled2;
  /**
   * Absolute time limit in milliseconds. When it is -1 there is no time limit and phase decides
   * when the animation ends.
   */
  private long expiresAt = 0;
  private CacheEntry imageEntry;
  /**
   * Maps the id string to a CacheEntry holding the decoded image and the time it was last used;
   * regloco maps the id string to parsed animation data.
   */
  private static Table registry;
  private static Table regloco;

  /**
   * Rewritten from regloco on every tick, so it always mirrors the table's current entry for each
   * id.
   */
  private static TimedStore[] slots;

  static {
    Static.regClass(24);
    cinitclone();
  }

  public static void cinitclone() {
    Startup.init(56);
    initStatics();
  }

  /**
   * Reuses an existing entry, so instances that already hold it see the new image. Unless
   * storageMode is 1 the raw bytes are also saved, so a later tick can load the image locally
   * instead of requesting it.
   */
  public static void register(byte id, byte[] bincode) {
    CacheEntry entry;
    if ((entry = (CacheEntry) registry.get(String.valueOf(id))) == null) {
      entry = new CacheEntry();
      registry.put(String.valueOf(id), entry);
    }
    entry.data = ImageFactory.create(bincode);
    if (Config.storageMode != 1)
      ResourceCache.save(xorText("") + id, bincode);
  }


  /**
   * Drops images not used for over 60 s. tick refreshes stamp while an animation plays. Any
   * exception ends the sweep silently.
   */
  public static void evictExpired() {
    try {
      Enumeration keys = registry.keys();
      while (keys.hasMoreElements()) {
        String id = (String) keys.nextElement();
        CacheEntry entry = (CacheEntry) registry.get(id);
        if ((System.currentTimeMillis() - entry.stamp) > 60000) {
          registry.remove(id);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Byte layout: a byte count of regions, each 5 bytes with the first skipped; a short count of
   * groups, each with a byte count of parts made of short x, short y and a byte region index; then
   * a short count of frame codes. Any read error returns null.
   */
  private static TimedStore parse(byte[] bincode) {
    try {
      TimedStore timedStore = new TimedStore();
      ByteArrayInputStream byteStream = new ByteArrayInputStream(bincode);
      DataInputStream in = new DataInputStream(byteStream);

      // readByte is signed, so counts from 128 upward read as negative, the array creation throws,
      // and parse returns null.
      timedStore.entries = new DelayedFetchTask[in.readByte()];
      for (int i = 0; i < timedStore.entries.length; i++) {
        timedStore.entries[i] = new DelayedFetchTask();
        in.readByte();
        timedStore.entries[i].index = in.readUnsignedByte();
        timedStore.entries[i].start = in.readUnsignedByte();
        timedStore.entries[i].end = in.readUnsignedByte();
        timedStore.entries[i].mask = in.readUnsignedByte();
      }

      timedStore.groups = new CacheSlotData[in.readShort()];
      for (int i = 0; i < timedStore.groups.length; i++) {
        timedStore.groups[i] = new CacheSlotData();
        short partCount = (short) in.readByte();
        timedStore.groups[i].keys = new short[partCount];
        timedStore.groups[i].values = new short[partCount];
        timedStore.groups[i].flags = new byte[partCount];
        for (int j = 0; j < partCount; j++) {
          timedStore.groups[i].keys[j] = in.readShort();
          timedStore.groups[i].values[j] = in.readShort();
          timedStore.groups[i].flags[j] = in.readByte();
        }
      }
      // Each code indexes groups; for example, codes [0, 0, 1] show group 0 twice and then group
      // 1.
      short codeCount = in.readShort();
      timedStore.codes = new short[codeCount];
      for (int i = 0; i < codeCount; i++)
        timedStore.codes[i] = in.readShort();
      return timedStore;
    } catch (Exception e) {
      return null;
    }
  }

  private TimedStore currentSlot() {
    return slots[id];
  }

  /**
   * Runs once per update of the queue. Animation data must arrive before the image is looked up,
   * and the frame advances only once both are present.
   */
  public final void tick() {
    try {
      // Animation data: request it when missing, retrying at most every 3 seconds
      if ((slots[id] = (TimedStore) regloco.get(String.valueOf(id))) == null) {
        slots[id] = new TimedStore();
        regloco.put(String.valueOf(id), slots[id]);
        currentSlot().lastRequest = System.currentTimeMillis();
        Scheduler.getInstance().schedule((byte) 1, id);
      } else if ((currentSlot().codes == null) && (System.currentTimeMillis() - currentSlot().lastRequest > 3000)) {
        currentSlot().lastRequest = System.currentTimeMillis();
        Scheduler.getInstance().schedule((byte) 1, id);
      }
      // Image: load it from the local cache, else request it, retrying at most every 6 seconds
      if (currentSlot().codes != null) {
        if ((imageEntry = (CacheEntry) registry.get(String.valueOf(id))) == null) {
          imageEntry = new CacheEntry();
          registry.put(String.valueOf(id), imageEntry);
          // Tries the bytes saved by register first; only a failed decode schedules a request.
          imageEntry.data = ImageFactory.create(ResourceCache.load(xorText("") + id));
          if (imageEntry.data == null) {
            imageEntry.requestedAt = System.currentTimeMillis();
            Scheduler.getInstance().schedule((byte) 0, id);
          }
        } else if ((imageEntry.data == null) && (System.currentTimeMillis() - imageEntry.requestedAt > 6000)) {
          imageEntry.requestedAt = System.currentTimeMillis();
          Scheduler.getInstance().schedule((byte) 0, id);
        }
      }
      if ((imageEntry == null) || (imageEntry.data == null) || (currentSlot().codes == null))
        return;
      // With 4 codes the counter goes 1, 2, 3; when it reaches 4 the animation either replays from
      // 0 or leaves the queue.
      counterZero = (counterZero + 1);
      if (counterZero >= currentSlot().codes.length) {
        // A time limit takes precedence over the play count.
        if (expiresAt != -1) {
          if (expiresAt - System.currentTimeMillis() <= 0)
            atlas.queue.removeElement(this);
          else
            counterZero = 0;
        } else if (!enabled2) {
          // For phase 2, the first pass ends with phase 1 and replays; the second ends with phase
          // 0 and the instance is removed.
          phase = ((byte) (phase - 1));
          if (phase > 0)
            counterZero = 0;
          else
            atlas.queue.removeElement(this);
        } else
          counterZero = 0;
      }
      // Keeps this image ahead of evictExpired's 60 s cutoff.
      imageEntry.stamp = System.currentTimeMillis();
    } catch (Exception e) {
      System.out.println(xorText("") + e.toString());
    }
  }

  public final void paint(Painter painter) {
    if ((imageEntry == null) || (imageEntry.data == null) || (currentSlot().codes == null))
      return;
    // The frame's code picks the group of parts to draw, and each part's flag picks its source
    // region.
    CacheSlotData group = currentSlot().groups[currentSlot().codes[counterZero]];
    for (int i = 0; i < group.keys.length; i++) {
      TimedStore store = currentSlot();
      byte entryIndex = group.flags[i];
      DelayedFetchTask region = store.entries[entryIndex];
      // When facing is positive, offsets are added to originX; otherwise they are subtracted, with
      // transform 2 and anchor 24, so the animation is mirrored around originX.
      if (facing > 0) {
        painter.addEntry(imageEntry.data, region.index,
            region.start, region.end, region.mask, 0,
            originX + group.keys[i], tallScreen + group.values[i] - 1, 20);
      } else {
        painter.addEntry(imageEntry.data, region.index,
            region.start, region.end, region.mask, 2,
            originX - group.keys[i], tallScreen + group.values[i] - 1, 24);
      }
    }
  }

  public static void clearAll() {
    slots = null;
    registry = null;
    regloco = null;
  }

  public static void initStatics() {
    slots = new TimedStore[cacheSize];
    registry = new Table();
    regloco = new Table();
  }

  /**
   * Creates a playing instance and appends it to the shared queue. The animation data and image
   * are fetched later, by tick.
   */
  public static void addEntry(short id, int xx, int yy, byte phase, short timeToLive, int xxFactor) {
    CachedData variousFxAnimations = new CachedData();
    variousFxAnimations.id = id;
    variousFxAnimations.originX = xx;
    variousFxAnimations.tallScreen = yy;
    variousFxAnimations.phase = phase;
    if (variousFxAnimations.phase < 0)
      variousFxAnimations.enabled2 = true;
    else
      variousFxAnimations.enabled2 = false;
    // For example, a timeToLive of 5 gives expiresAt = now + 5000 ms.
    if (timeToLive > 0)
      variousFxAnimations.expiresAt = System.currentTimeMillis() + (timeToLive * 1000);
    else
      variousFxAnimations.expiresAt = -1;
    variousFxAnimations.facing = xxFactor;
    atlas.queue.addElement(variousFxAnimations);
  }

  // Decodes a string hidden with a position-dependent XOR key
  private static String xorText(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // The key depends only on the position: 59 at index 0, 78 at index 1, 97 at index 2.
      int k = 59 + 19 * i;
      chars[i] ^= k;
    }
    return new String(chars);
  }

  /**
   * Replaces the stored data only while the current entry has no codes, so data already loaded is
   * kept. A null parse result is stored as it is, and tick then treats the id as missing and
   * requests it again.
   */
  public static void registerShort(short id, byte[] bincode) {
    if (((TimedStore) regloco.get(String.valueOf(id))).codes == null) {
      new TimedStore();
      TimedStore store = parse(bincode);
      regloco.put(String.valueOf(id), store);
    }
  }

  /**
   * Removes animation data whose lastUsed is more than 600000 ms, that is 10 minutes, in the past.
   */
  public static void evictExpiredShort() {
    try {
      Enumeration keys = regloco.keys();
      while (keys.hasMoreElements()) {
        String id = (String) keys.nextElement();
        TimedStore store = (TimedStore) regloco.get(id);
        if ((System.currentTimeMillis() - store.lastUsed) > 600000) {
          regloco.remove(id);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * After this, initStatics must run again before any method that touches the tables.
   */
  public static void clears() {
    slots = null;
    registry = null;
    regloco = null;
  }

}
