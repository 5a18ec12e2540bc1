/*
 * Two static tables, keyed by the decimal string of a short id, hold ImageSlot and ResourceEntry
 * objects. The static initializer runs ClassInit.require(22) and then builds both tables. After
 * clearCaches or clears, both tables are null until initCaches runs again; until then obtainSlot
 * throws, and loadImage and findSlot swallow the error. findSlot looks for an image in Storage
 * first, then in bundled images, then asks Requester, and it tries the last two at most once per
 * ten-second window. loadImage stores pushed bytes as a decoded image, or stamps the time when the
 * data is empty.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static ObjectTable cache;
    public static ObjectTable slots;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.require(22);
        initCaches();
    }

    /**
     * Only the first lookup of an id creates and registers an entry and calls requestEntry; later
     * calls return that same entry even while it is still unfilled.
     */
    public static ResourceEntry obtainSlot(short idx) {
        ResourceEntry slot = (ResourceEntry) slots.get(String.valueOf(idx));
        if (slot == null) {
            slot = new ResourceEntry();
            slots.put(String.valueOf(idx), slot);
            Requester.getInstance().requestEntry(idx);
        }
        return slot;
    }

    // XOR-decodes an obfuscated string literal
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // Because + binds tighter than ^, each char is XORed with 112 + 17*i, so index 2 uses
            // 146.
            chars[i] = ((char) (chars[i] ^ 112 + i * 17));
        }
        return new String(chars);
    }

    public static void clearCaches() {
        cache = null;
        slots = null;
    }

    public static void initCaches() {
        cache = new ObjectTable();
        slots = new ObjectTable();
    }

    public static void loadImage(short id, byte[] data) {
        try {
            ImageSlot slot;
            // Reusing an existing slot keeps its time stamp, so an empty reply still delays
            // retries.
            if ((slot = (ImageSlot) cache.get(String.valueOf(id))) == null) {
                slot = new ImageSlot();
            }

            cache.put(String.valueOf(id), slot);
            // When data is empty, the call only records the time, which holds off findSlot's
            // fallback for more than ten seconds; bad or null data throws and leaves the slot
            // without an image.
            if (data.length > 0) {
                slot.image = Image.createImage(data, 0, data.length);
            } else {
                slot.time = (int) (System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception e) {}
    }

    public static ImageSlot findSlot(short id) {
        try {
            ImageSlot slot;
            // A slot that already has an image is returned at once; the lookup chain below runs
            // only when the image is missing.
            if ((slot = (ImageSlot) cache.get(String.valueOf(id))) == null
                    || slot != null && slot.image == null) {
                if (slot == null) {
                    slot = new ImageSlot();
                    cache.put(String.valueOf(id), slot);
                }

                // Storage is read again on every call while the image is missing; the fallback
                // below is not throttled for this read.
                slot.image = ImageLoader.load(Storage.read(unmask("") + id));
                // fall back to other sources at most once every 10 seconds
                if (slot.image == null && System.currentTimeMillis() / 1000L - slot.time > 10L) {
                    // The time is stamped before the attempt. With a stamp at 1000 s, a call at
                    // 1010 gives 10, which is not > 10, so the next try waits until 1011.
                    slot.time = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids never try bundled images.
                    if (id >= 0) {
                        slot.image = BundledImages.load(unmask("") + id + unmask(""));
                    }

                    // The server request is made only when the session is enabled.
                    if (slot.image == null && Session.getInstance().enabled) {
                        Requester.getInstance().requestImage(id);
                        slot.time = (int) (System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            // The slot can come back with a null image; null is returned only when an exception is
            // caught.
            return slot;
        } catch (Exception e) {}
        return null;
    }

    /**
     * Does the same as clearCaches.
     */
    public static void clears() {
        cache = null;
        slots = null;
    }
}
