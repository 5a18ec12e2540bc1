/*
 * Caches per-index resource entries and images in two static tables keyed by the decimal text of a
 * short index. getSlot hands out one ResourceEntry per index and asks ResourceManager for it on
 * first use. load stores decoded bytes in an ImageSlot, while getOrLoad fills a missing image from
 * ResourceStore, then ImageLoader, then a ResourceManager request, throttled by the slot
 * timestamp. The tables exist only after init, which the static initializer runs; clearFields or
 * clears leave them null until init runs again.
 */
package app.ui13;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static ObjectTable timestamps;
    public static ObjectTable cache;
    /**
     * The entry is stored before requestEntry runs, so only the first lookup of an index sends a
     * request.
     */
    public static ResourceEntry getSlot(short index) {
        ResourceEntry slot;
        slot = (ResourceEntry) timestamps.get(String.valueOf(index));
        if (slot == null) {
            slot = new ResourceEntry();
            timestamps.put(String.valueOf(index), slot);
            ResourceManager.getInstance().requestEntry(index);
        }

        return slot;
    }

    // Reverses the per-character XOR applied to embedded strings
    private static String unscramble(String s) {
        char[] arr = s.toCharArray();
        int i = 0;
        while (i < arr.length) {
            arr[i] = (char) (arr[i] ^ (112 + (i * 17)));
            i += 1;
        }

        return new String(arr);
    }

    public static void clearFields() {
        cache = null;
        timestamps = null;
    }

    public static void init() {
        cache = new ObjectTable();
        timestamps = new ObjectTable();
    }

    public static void load(short index, byte[] data) {
        try {
            ImageSlot slot = (ImageSlot) cache.get(String.valueOf(index));
            if (slot == null) {
                slot = new ImageSlot();
            }

            cache.put(String.valueOf(index), slot);
            // Empty data stamps the current second instead of an image, which starts getOrLoad's
            // retry window; null data or null tables throw, and the exception is swallowed.
            if (data.length > 0) {
                slot.image = Image.createImage(data, 0, data.length);
            } else {
                slot.timestamp = (int) (System.currentTimeMillis() / 1000L);
            }

            System.currentTimeMillis();
        } catch (Exception e) {
        }

    }

    public static ImageSlot getOrLoad(short index) {
        try {
            ImageSlot slot = (ImageSlot) cache.get(String.valueOf(index));
            // A cached image returns at once, while a missing slot or image goes through the
            // loading chain.
            if (slot == null || slot != null && slot.image == null) {
                if (slot == null) {
                    slot = new ImageSlot();
                    cache.put(String.valueOf(index), slot);
                }

                slot.image = ImageDecoder.decode(ResourceStore.read(unscramble("").concat(String.valueOf(index))));
                if (slot.image == null) {
                    // Retry at most once every 10 seconds
                    if (System.currentTimeMillis() / 1000L - (long) slot.timestamp > 10L) {
                        // The stamp is set before the loads so that failures wait out the window:
                        // with stamp 100, second 110 is skipped (10 is not over 10) and second 111
                        // retries.
                        slot.timestamp = (int) (System.currentTimeMillis() / 1000L);
                        if (index >= 0) {
                            slot.image = ImageLoader.load(unscramble("") + index + unscramble(""));
                        }

                        // Only an active session asks ResourceManager, and the stamp is refreshed
                        // after the request.
                        if (slot.image == null && Session.current().active) {
                            ResourceManager.getInstance().requestImage(index);
                            slot.timestamp = (int) (System.currentTimeMillis() / 1000L);
                        }

                        System.currentTimeMillis();
                    }
                }
            }

            return slot;
        } catch (Exception e) {
            // Any failure, including null tables after clears, yields null instead of a slot.
            return null;
        }
    }

    public static void clears() {
        cache = null;
        timestamps = null;
    }

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.ensureLoaded(22);
        init();
    }
}
