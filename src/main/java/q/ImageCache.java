/*
 * Caches decoded images and slot records in two static maps, each keyed by the decimal string of a
 * short id. load fills a cache entry from ResourceStore and, at most once per 10 seconds per id,
 * falls back to ImageResources and then to a remote request when the client is online. store puts
 * incoming bytes into the same entries, so a later load finds the image. The static initializer
 * builds both maps; reset and clears drop them, and init must run again before further use.
 */
package q;

import javax.microedition.lcdui.Image;

public final class ImageCache {


    public static ThreadSafeMap cache;
    public static ThreadSafeMap slots;



    public static SlotEntry getOrCreate(short i) {
        // Look up the slot entry for key i; create and request it when missing
        SlotEntry entry = (SlotEntry) slots.get(String.valueOf(i));
        if (entry == null) {
            entry = new SlotEntry();
            slots.put(String.valueOf(i), entry);
            // The entry is stored before the request, so later lookups of the same key make no new
            // request.
            ResourceRequester.getInstance().requestSlot(i);
        }
        return entry;
    }



    // Decodes an obfuscated string by XOR with a position-dependent key
    private static String xorString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            // Key for position i is 112 + 17i, cut to a char: 112 at i=0, 129 at i=1.
            chars[i] = (char) ((chars[i]) ^ (112 + i * 17));
        }
        return new String(chars);
    }

    /**
     * After this, load returns null and store does nothing until init runs again.
     */
    public static void reset() {
        cache = null;
        slots = null;
    }

    public static void init() {
        cache = new ThreadSafeMap();
        slots = new ThreadSafeMap();
    }

    public static void store(short id, byte[] data) {
        try {
            CacheEntry entry = (CacheEntry) cache.get(String.valueOf(id));
            if (entry == null) {
                entry = new CacheEntry();
            }
            cache.put(String.valueOf(id), entry);
            int sz = data.length;
            // An empty payload only stamps the time in seconds, delaying load's fallback for 10
            // seconds.
            if (sz > 0) {
                entry.image = Image.createImage(data, 0, sz);
            } else {
                entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
            }

            System.currentTimeMillis();

        } catch (Exception e) {
        }
    }

    public static CacheEntry load(short id) {
        try {
            CacheEntry entry = (CacheEntry) cache.get(String.valueOf(id));


            if (entry == null || (entry != null && entry.image == null)) {
                if (entry == null) {
                    entry = new CacheEntry();
                    cache.put(String.valueOf(id), entry);
                }
                entry.image = ImageDecoder.decode(ResourceStore.read(xorString("") + id));
                // Retry at most once every 10 seconds while the image is missing
                if (entry.image == null && (System.currentTimeMillis() / 1000L - entry.timestamp > 10L)) {
                    entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip the local resource and go straight to the request.
                    if (id >= 0) {
                        entry.image = ImageResources.load(xorString("") + id + xorString(""));
                    }
                    if (entry.image == null && ClientState.getInstance().online) {
                        ResourceRequester.getInstance().requestImage(id);
                        entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();



                }
            }

            return entry;
        } catch (Exception e) {
            return null;
        }
    }


    public static void clears() {
        cache = null;
        slots = null;
    }



    static {
        // Registers the class, then builds both maps on first use.
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {

        TimeWindowSleeper.wake(22);
        init();

    }
}
