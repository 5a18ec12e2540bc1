/*
 * Draws sprites by index. An index the region table covers is drawn from one of the packed images;
 * any other comes from a per-index image cache, filled from the settings store or by asking the
 * server. loadIndex reads the region table from the settings store, preload loads the packed
 * images, and store puts a received image into the cache. removeStale drops entries not drawn for
 * three minutes. regions, images and cache are static and shared by every instance, and the packed
 * images must be loaded before a covered index is drawn.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class SpriteDrawer {

    // Per sprite: image number, source x, source y, width, height
    public static int regions[][];
    /**
     * The packed images, indexed by regions[k][0]. They are null until preload and again after
     * releaseCache or clearAll.
     */
    private static Image images[];
    /**
     * Per-index images keyed by the index's decimal string, shared by drawSprite, isReady, store
     * and removeStale.
     */
    private static SyncHashtable cache;
    public short pageId;
    public short listIndex;
    public short counterZero;
    public short level;

    static {
        Static.regClass(61);
        // Runs on the class's first use, so the cache exists before any static draw.
        cinitclone();
    }

    public SpriteDrawer(int page, int list, int counter, int level) {
        pageId = (short) page;
        listIndex = (short) list;
        counterZero = (short) counter;
        this.level = (short) level;
    }

    public SpriteDrawer() {
        // Each new instance reloads the shared region table; loadIndexData relies on this.
        loadIndex();
    }

    public static void cinitclone() {
        Bootstrap.init(26);
        initCache();
    }

    /**
     * Reuses or creates the index's entry and decodes the received bytes into it. Unless
     * Config.imageCacheMode is 1, the raw bytes are also stored under the index's decimal key,
     * where a later first draw finds them.
     */
    public static void store(int index, byte data[]) {
        CachedImage fetch;
        if ((fetch = (CachedImage) cache.get(String.valueOf(index))) == null) {
            fetch = new CachedImage();
            cache.put(String.valueOf(index), fetch);
        }
        fetch.image = ImageUtil.decode(data);
        if (Config.imageCacheMode != 1) {
            Settings.setBytes(String.valueOf(index), data);
        }
    }

    public static void drawSprite(Painter nav, int index, int x, int y, int transform, int anchor) {
        // The packed path is taken only when the index is inside the table and the region's x and
        // width are each below the packed image's width, and its y and height below its height.
        if (index < SpriteDrawer.regions.length && SpriteDrawer.regions[index][1] < images[SpriteDrawer.regions[index][0]].getWidth() && SpriteDrawer.regions[index][3] < images[SpriteDrawer.regions[index][0]].getWidth() && SpriteDrawer.regions[index][2] < images[SpriteDrawer.regions[index][0]].getHeight() && SpriteDrawer.regions[index][4] < images[SpriteDrawer.regions[index][0]].getHeight()) {
            nav.drawRegion(images[SpriteDrawer.regions[index][0]], SpriteDrawer.regions[index][1], SpriteDrawer.regions[index][2], SpriteDrawer.regions[index][3], SpriteDrawer.regions[index][4], transform, x, y, anchor);
        } else {
            // Not in the packed images: use a stored or downloaded image, requesting it again after a minute
            CachedImage fetch;
            // On an index's first sight the entry is cached at once, even without an image. Later
            // frames then go to the timed retry rather than rereading the store.
            if ((fetch = (CachedImage) cache.get(String.valueOf(index))) == null) {
                fetch = new CachedImage();
                cache.put(String.valueOf(index), fetch);
                fetch.image = ImageUtil.decode(Settings.getBytes(String.valueOf(index)));
                if (fetch.image == null) {
                    fetch.lastRequested = System.currentTimeMillis();
                    Service.getInstance().requestImage(index);
                }
            } else if (fetch.image == null && System.currentTimeMillis() - fetch.lastRequested > 60000L) {
                fetch.lastRequested = System.currentTimeMillis();
                Service.getInstance().requestImage(index);
            }
            if (fetch != null) {
                if (fetch.image != null) {
                    nav.drawRegion(fetch.image, 0, 0, fetch.image.getWidth(), fetch.image.getHeight(), transform, x, y, anchor);
                }
                // Marks the entry as drawn now, so removeStale keeps it even while its image is
                // still missing.
                fetch.lastUsed = System.currentTimeMillis();
            }
        }
    }

    /**
     * XORs character i with 40 + 26 * i, so the first character uses 40 and the second 66;
     * applying it twice restores the input.
     */
    private static String decodeString(String s) {
        char ca[] = s.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            ca[i] = (char) (ca[i] ^ (40 + i * 26));
        }
        return new String(ca);
    }

    /**
     * Removes entries not drawn for over 180000 ms (three minutes). Any exception, such as a null
     * cache after clearAll, ends the sweep silently.
     */
    public static void removeStale() {
        try {
            Enumeration enu = cache.keys();
            while (enu.hasMoreElements()) {
                String key = (String) enu.nextElement();
                CachedImage gifImage = (CachedImage) cache.get(key);
                if (System.currentTimeMillis() - gifImage.lastUsed > 180000) {
                    cache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void releaseCache() {
        // Lets the collector reclaim the packed images; regions and cache stay, so preload must
        // run before a covered index is drawn again.
        images = null;
        System.gc();
    }

    public static void preload() {
        // The old images are released and collected before the new ones load, so the two sets
        // never need memory at the same time.
        images = null;
        System.gc();
        images = new Image[]{
                Game.loadImage(decodeString("")), Game.loadImage(decodeString("")), Game.loadImage(decodeString("")), Game.loadImage(decodeString("")), Game.loadImage(decodeString(""))
        };

        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    /**
     * Reads the table: a short count, then per sprite an unsigned-byte image number and four
     * shorts for x, y, width and height. A count of 2 reads 2 × 9 bytes after the count.
     */
    private static void loadIndex() {
        try {
            // With nothing stored, getBytes gives null and the stream constructor throws, which
            // lands in the catch.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Settings.getBytes(decodeString("") + Settings.ATLAS)));
            regions = new int[in.readShort()][5];
            for (int k = 0; k < regions.length; k++) {
                regions[k][0] = in.readUnsignedByte();
                regions[k][1] = in.readShort();
                regions[k][2] = in.readShort();
                regions[k][3] = in.readShort();
                regions[k][4] = in.readShort();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // no table stored: every sprite is taken from the store or downloaded by id
            regions = new int[0][5];
        }
    }

    public static void loadIndexData() {
        new SpriteDrawer();
    }

    public static void initCache() {
        // Replaces the cache, dropping every image held in memory.
        cache = new SyncHashtable();
    }

    /**
     * Uses the same test and fallback as drawSprite, without drawing. It returns true for a packed
     * sprite or a cached image and false while an image is missing, sending the same first and
     * timed requests. Unlike drawSprite, it leaves lastUsed unchanged.
     */
    public static boolean isReady(int index) {
        if (index >= SpriteDrawer.regions.length || SpriteDrawer.regions[index][1] >= images[SpriteDrawer.regions[index][0]].getWidth() || SpriteDrawer.regions[index][3] >= images[SpriteDrawer.regions[index][0]].getWidth() || SpriteDrawer.regions[index][2] >= images[SpriteDrawer.regions[index][0]].getHeight() || SpriteDrawer.regions[index][4] >= images[SpriteDrawer.regions[index][0]].getHeight()) {
            CachedImage gifImage;
            if ((gifImage = (CachedImage) cache.get(String.valueOf(index))) == null) {
                gifImage = new CachedImage();
                cache.put(String.valueOf(index), gifImage);
                gifImage.image = ImageUtil.decode(Settings.getBytes(String.valueOf(index)));
                if (gifImage.image == null) {
                    gifImage.lastRequested = System.currentTimeMillis();
                    Service.getInstance().requestImage(index);
                }
                return false;
            } else {
                if (gifImage.image != null) {
                    return true;
                }
                if (gifImage.image == null && System.currentTimeMillis() - gifImage.lastRequested > 60000) {
                    gifImage.lastRequested = System.currentTimeMillis();
                    Service.getInstance().requestImage(index);
                    return false;
                }
            }

            return false;
        }
        return true;
    }

    public static void clearAll() {
        // Nulls all shared state. Drawing afterwards needs loadIndexData, preload and initCache
        // again.
        regions = null;
        images = null;
        cache = null;
    }

    public static void clears() {
        // Same effect as clearAll.
        regions = null;
        images = null;
        cache = null;
    }

    public static int getHeight(int index) {
        // There is no bounds check: the index must be below regions.length and the table must be
        // loaded.
        return SpriteDrawer.regions[index][4];
    }
}
