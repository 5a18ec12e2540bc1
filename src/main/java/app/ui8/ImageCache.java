/*
 * Keeps two static string-keyed tables, one of image slots and one of slot records, each keyed by
 * the decimal text of a short id. findSlot fills an image slot lazily, first from the data store,
 * then from resource images, then by a network request, with the last two throttled by a seconds
 * timestamp. loadImage stores fetched bytes into the same slot table. After reset or clears,
 * reload must run before any lookup.
 */
package app.ui8;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static ObjectTable slots;
    public static ObjectTable images;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        ClassSetup.prepare(22);
        reload();
    }

    /**
     * The empty record is stored before the request, so a second call for the same index finds it
     * and does not request again.
     */
    public static SlotRecord getSlot(short index) {
        SlotRecord data = (SlotRecord) images.get(String.valueOf(index));
        if (data == null) {
            data = new SlotRecord();
            images.put(String.valueOf(index), data);
            RequestManager.getInstance().requestRecord(index);
        }
        return data;
    }

    // XOR with a key that grows with the character position
    private static String decode(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (112 + (i * 17)));
        }
        return new String(chars);
    }

    public static void reset() {
        slots = null;
        images = null;
    }

    public static void reload() {
        slots = new ObjectTable();
        images = new ObjectTable();
    }

    /**
     * The slot is stored even if decoding fails. An empty payload stamps loadedAt, so findSlot
     * waits its 10-second window before retrying other sources. Exceptions are swallowed, which
     * leaves the slot without an image.
     */
    public static void loadImage(short slotId, byte[] data) {
        try {
            ImageSlot slot = (ImageSlot) slots.get(String.valueOf(slotId));
            if (slot == null) {
                slot = new ImageSlot();
            }
            slots.put(String.valueOf(slotId), slot);
            if (data.length > 0) {
                slot.image = Image.createImage(data, 0, data.length);
            } else {
                // empty payload: remember when the attempt was made
                slot.loadedAt = (int) (System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    public static ImageSlot findSlot(short slotId) {
        try {
            ImageSlot found = (ImageSlot) slots.get(String.valueOf(slotId));
            if (found == null || (found != null && found.image == null)) {
                if (found == null) {
                    found = new ImageSlot();
                    slots.put(String.valueOf(slotId), found);
                }
                // The store lookup runs on every call while the image is absent; only the
                // fallbacks below are throttled.
                found.image = ImageFactory.create(DataStore.load(decode("") + slotId));
                // retry other sources at most every 10 seconds
                if (found.image == null && (System.currentTimeMillis() / 1000L) - found.loadedAt > 10) {
                    found.loadedAt = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip the resource lookup.
                    if (slotId >= 0) {
                        found.image = ResourceImages.load(decode("") + slotId + decode(""));
                    }
                    if (found.image == null) {
                        // The request happens only when settings allow it, and it restamps the
                        // time.
                        if (Settings.current().allowRequests) {
                            RequestManager.getInstance().requestImage(slotId);
                            found.loadedAt = (int) (System.currentTimeMillis() / 1000L);
                        }
                    }
                    System.currentTimeMillis();
                }
            }
            return found;
        } catch (Exception e) {
            // Any exception yields null, so callers must handle a null slot.
            return null;
        }
    }

    public static void clears() {
        slots = null;
        images = null;
    }
}
