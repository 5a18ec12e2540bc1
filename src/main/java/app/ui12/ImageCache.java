/*
 * Caches images by short id in two string-keyed tables that initTables creates and reset or clears
 * drop, so initTables must run again before any lookup after a drop. getSlot returns a tracked
 * entry and sends a request only the first time an id is seen. loadImage stores decoded bytes, or
 * just a timestamp when the bytes are empty. getOrLoad tries a resource, then a second loader,
 * then a request, using the slot's time to throttle the fallbacks.
 */
package app.ui12;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  public static SlotTable slots;
  public static SlotTable images;

  static {
    Static.regClass(27);
    cinitclone();
  }

  public static void cinitclone() {
    Bootstrap.init(22);
    initTables();
  }

  /**
   * Keys are the decimal string of the id, so id 5 is stored under "5"; requestEntry fires only
   * when that key is absent.
   */
  public static TrackedEntry getSlot(short id) {
    TrackedEntry entry;
    if ((entry = (TrackedEntry)images.get(String.valueOf(id))) == null) {
      entry = new TrackedEntry();
      images.put(String.valueOf(id), entry);
      Requests.getInstance().requestEntry(id);
    }

    return entry;
  }

  // Decodes a string by XOR-ing each char with a key derived from its position.
  private static String xorText(String text) {
    char[] chars = text.toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      chars[i] = (char)(chars[i] ^ 112 + i * 17);
    }

    return new String(chars);
  }

  public static void reset() {
    slots = null;
    images = null;
  }

  public static void initTables() {
    slots = new SlotTable();
    images = new SlotTable();
  }

  public static void loadImage(short id, byte[] data) {
    try {
      SlotTableBase slot;
      if ((slot = (SlotTableBase)slots.get(String.valueOf(id))) == null) {
        slot = new SlotTableBase();
      }

      slots.put(String.valueOf(id), slot);
      // For empty data the slot keeps its old image and records the time in seconds, which delays
      // getOrLoad's fallbacks for the next ten seconds.
      if (data.length > 0) {
        slot.image = Image.createImage(data, 0, data.length);
      } else {
        slot.time = (int)(System.currentTimeMillis() / 1000L);
      }

      System.currentTimeMillis();
    } catch (Exception e) {
    }
  }

  public static SlotTableBase getOrLoad(short id) {
    try {
      SlotTableBase slot;
      // Loading runs only when the slot is missing or has no image; a slot that already has an
      // image is returned at once.
      if ((slot = (SlotTableBase)slots.get(String.valueOf(id))) == null || slot != null && slot.image == null) {
        if (slot == null) {
          slot = new SlotTableBase();
          slots.put(String.valueOf(id), slot);
        }

        slot.image = ImageFactory.create(ResourceLoader.load(xorText("") + id));
        // Fall back to other sources at most once every 10 seconds per slot.
        if (slot.image == null && System.currentTimeMillis() / 1000L - (long)slot.time > 10L) {
          slot.time = (int)(System.currentTimeMillis() / 1000L);
          // Negative ids skip the second loader and go straight to the request step.
          if (id >= 0) {
            slot.image = ImageLoader.load(xorText("") + id + xorText(""));
          }

          if (slot.image == null && Requests.getStatus().ready) {
            Requests.getInstance().requestImage(id);
            slot.time = (int)(System.currentTimeMillis() / 1000L);
          }

          System.currentTimeMillis();
        }
      }

      return slot;
    } catch (Exception e) {
      return null;
    }
  }

  public static void clears() {
    slots = null;
    images = null;
  }
}
