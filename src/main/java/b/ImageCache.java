/*
 * Keeps two static tables keyed by the decimal string of a short id: one of ImageEntry objects for
 * decoded images and one of CacheEntry objects. load tries local storage first, then other loaders
 * and a remote request, limited by a per-entry timestamp in seconds; store fills an entry once
 * requested bytes arrive. The tables exist only between init and reset or clears, and the static
 * initializer calls init when the class loads.
 */
package b;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static CacheTable images;
    public static CacheTable entries;

    public static void reset() {
        ImageCache.images = null;
        ImageCache.entries = null;
    }

    public static void init() {
        ImageCache.images = new CacheTable();
        ImageCache.entries = new CacheTable();
    }

    // Reverses the position-dependent XOR applied to string literals
    private static String unscramble(final String text) {
        final char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            charArray[i] ^= 17 * i + 112;
        }
        return new String(charArray);
    }

    /**
     * Non-empty bytes for id n are decoded into the entry's image. Empty bytes only stamp
     * lastRequest, so load waits more than 10 seconds before trying other sources again. Any
     * exception is swallowed.
     */
    public static void store(final short n, final byte[] array) {
        try {
            ImageEntry entry;
            if ((entry = (ImageEntry) ImageCache.images.get(String.valueOf(n))) == null) {
                entry = new ImageEntry();
            }
            ImageCache.images.put(String.valueOf(n), entry);
            if (array.length > 0) {
                entry.image = Image.createImage(array, 0, array.length);
            }
            else {
                // Empty data: remember when the attempt was made
                entry.lastRequest = (int)((long)System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        }
        catch (Exception ex) {}
    }

    /**
     * Only the first call for an id creates an empty CacheEntry and asks Requests for its data.
     * For example, calling get(5) twice stores one entry under "5" and sends one request; the
     * second call returns the same, possibly unfilled, object.
     */
    public static CacheEntry get(final short n) {
        CacheEntry entry;
        if ((entry = (CacheEntry) ImageCache.entries.get(String.valueOf(n))) == null) {
            entry = new CacheEntry();
            ImageCache.entries.put(String.valueOf(n), entry);
            Requests.instance().requestEntry(n);
        }
        return entry;
    }

    /**
     * Returns the entry even while its image is still null, so callers must check image. Returns
     * null only when an exception is thrown.
     */
    public static ImageEntry load(final short n) {
        try {
            ImageEntry entry;
            if ((entry = (ImageEntry) ImageCache.images.get(String.valueOf(n))) == null || (entry != null && entry.image == null)) {
                if (entry == null) {
                    entry = new ImageEntry();
                    ImageCache.images.put(String.valueOf(n), entry);
                }
                entry.image = ImageDecoder.decode(ResourceStore.read(unscramble("") + n));
                // Retry other sources at most once every 10 seconds
                if (entry.image == null && (long)(System.currentTimeMillis() / 1000L) - entry.lastRequest > 10L) {
                    // The stamp is set before the attempt, so a failed try also starts the wait.
                    // For example, a stamp of 100 blocks retries until the clock reads 111, since
                    // 111 - 100 = 11 > 10.
                    entry.lastRequest = (int)((long)System.currentTimeMillis() / 1000L);
                    if (n >= 0) {
                        entry.image = ImageLoader.load(unscramble("") + n + unscramble(""));
                    }
                    if (entry.image == null && AppState.instance().requestsEnabled) {
                        Requests.instance().requestImage(n);
                        entry.lastRequest = (int)((long)System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            return entry;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Same effect as reset.
     */
    public static void clears() {
        ImageCache.images = null;
        ImageCache.entries = null;
    }

    static {
        Static.regClass(27);
        cinitclone();
    }

    /**
     * CodecState is set up before the tables are created.
     */
    public static void cinitclone() {
        CodecState.clinit(22);
        init();
    }
}
