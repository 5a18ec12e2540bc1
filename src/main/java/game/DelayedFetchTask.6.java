/*
 * Draws sprites either as a region of one of several preloaded sheet images, described by a row of
 * the static index table, or as a whole image decoded on its own and kept in a string-keyed cache.
 * drawSprite and isLoaded use the same test to choose between the two sources. On a cache miss
 * they decode stored bytes, or else ask SpriteLoader for them and ask again after a minute.
 * putBytes fills cache entries when bytes arrive, and evictExpired drops entries left unused for
 * three minutes. The table, the sheets and the cache are all static: the static block sets up the
 * cache, while the no-argument constructor (via loadIndex) and loadImages must run before any
 * drawing.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    // One row per sprite: image number, then four region values within that image
    public static int[][] index;
    /**
     * Sheet images selected by column 0 of an index row; drawSprite and isLoaded dereference this
     * array, so it must be loaded first.
     */
    private static Image[] TimeWindowSleeper;
    /**
     * Keyed by the sprite id as a decimal string, so sprite 7 is stored under "7".
     */
    private static CacheTable cache;
    public short pageId;
    public short listIndex;
    public short StringConstants;
    public short level;

    static {
        Static.regClass(61);
        cinitclone();
    }

    public DelayedFetchTask() {
        loadIndex();
    }

    /**
     * Each value is narrowed to short, so inputs outside the short range wrap; for example 40000
     * becomes -25536.
     */
    public DelayedFetchTask(int ownerIndex, int unitOffsetAdd, int unitXAdd, int controlRef) {
        pageId = (short) ownerIndex;
        listIndex = (short) unitOffsetAdd;
        StringConstants = (short) unitXAdd;
        level = (short) controlRef;
    }

    public static void cinitclone() {
        ClassInit.ensure(26);
        initCache();
    }

    /**
     * Creates the entry if it is missing and then replaces its image. The bytes are persisted
     * unless Config.storeMode is 1, so a later miss in drawSprite can decode them from
     * ResourceStore without another request.
     */
    public static void putBytes(int key, byte bts[]) {
        CacheEntry item;
        if ((item = (CacheEntry) cache.get(String.valueOf(key))) == null) {
            item = new CacheEntry();
            cache.put(String.valueOf(key), item);
        }
        item.image = ImageDecoder.decode(bts);
        if (Config.storeMode != 1) {
            ResourceStore.store(String.valueOf(key), bts);
        }
    }

    public static void drawSprite(GraphicsWrapper g, int spriteId, int pid, int x, int y, int angle) {
        // A sheet region is used only when all four region values are below the sheet's size. For
        // example, row {2, 10, 20, 32, 32} on a 64x64 sheet passes, while any value of 64 or more
        // falls through to the cache.
        if (spriteId < index.length && index[spriteId][1] < TimeWindowSleeper[index[spriteId][0]].getWidth() && index[spriteId][3] < TimeWindowSleeper[index[spriteId][0]].getWidth() && index[spriteId][2] < TimeWindowSleeper[index[spriteId][0]].getHeight() && index[spriteId][4] < TimeWindowSleeper[index[spriteId][0]].getHeight()) {
            g.drawRegion(TimeWindowSleeper[index[spriteId][0]], index[spriteId][1], index[spriteId][2], index[spriteId][3], index[spriteId][4], y, pid, x, angle);
        } else {
            CacheEntry item;
            // The entry is stored before decoding, so calls within the next minute find it and do
            // not send a duplicate request.
            if ((item = (CacheEntry) cache.get(String.valueOf(spriteId))) == null) {
                item = new CacheEntry();
                cache.put(String.valueOf(spriteId), item);
                item.image = ImageDecoder.decode(ResourceStore.getResBytes(String.valueOf(spriteId)));
                if (item.image == null) {
                    item.requestTime = System.currentTimeMillis();
                    SpriteLoader.getInstance().request(spriteId);
                }
            } else if (item.image == null && System.currentTimeMillis() - item.requestTime > 60000L) {
                // retry a pending request after one minute
                item.requestTime = System.currentTimeMillis();
                SpriteLoader.getInstance().request(spriteId);
            }
            if (item != null) {
                if (item.image != null) {
                    g.drawRegion(item.image, 0, 0, item.image.getWidth(), item.image.getHeight(), y, pid, x, angle);
                }
                // Updated even while the image is still pending, so evictExpired keeps an entry
                // alive for as long as it is being drawn.
                item.lastUsed = System.currentTimeMillis();
            }
        }
    }

    /**
     * XORs character i with 40 + 26*i (40, 66, 92, ...); applying it twice gives back the input.
     */
    private static String xorString(String s) {
        char[] q = s.toCharArray();
        for (int i = 0; i < q.length; i++) {
            q[i] = (char) (q[i] ^ (40 + (i * 26)));
        }
        return new String(q);
    }

    /**
     * Any exception ends the sweep silently, and the remaining entries are left for a later call.
     */
    public static void evictExpired() {
        try {
            Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CacheEntry item = (CacheEntry) cache.get(key);
                // drop entries unused for three minutes
                if (System.currentTimeMillis() - item.lastUsed > 180000L) {
                    cache.remove(key);
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void releaseImages() {
        TimeWindowSleeper = null;
        System.gc();
    }

    public static void loadImages() {
        TimeWindowSleeper = null;
        System.gc();
        TimeWindowSleeper = new Image[]{ImageLoader.load(xorString("")), ImageLoader.load(xorString("")), ImageLoader.load(xorString("")), ImageLoader.load(xorString("")), ImageLoader.load(xorString(""))};
        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    private static void loadIndex() {
        try {
            // Format: a signed short row count, then for each row one unsigned byte for the sheet
            // number and four signed shorts for the region.
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(ResourceStore.getResBytes(xorString(""))));
            short size;
            // The table is allocated before the loop, so a truncated stream leaves the unread rows
            // as zeros.
            index = new int[size = stream.readShort()][5];
            for (int k = 0; k < size; k++) {
                index[k][0] = stream.readUnsignedByte();
                index[k][1] = stream.readShort();
                index[k][2] = stream.readShort();
                index[k][3] = stream.readShort();
                index[k][4] = stream.readShort();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void createInstance() {
        new DelayedFetchTask();
    }

    public static void initCache() {
        cache = new CacheTable();
    }

    /**
     * On a first miss this returns false even if decoding succeeded; the next call then returns
     * true.
     */
    public static boolean isLoaded(int spriteId) {
        if (spriteId >= index.length || index[spriteId][1] >= TimeWindowSleeper[index[spriteId][0]].getWidth() || index[spriteId][3] >= TimeWindowSleeper[index[spriteId][0]].getWidth() || index[spriteId][2] >= TimeWindowSleeper[index[spriteId][0]].getHeight() || index[spriteId][4] >= TimeWindowSleeper[index[spriteId][0]].getHeight()) {
            CacheEntry item;
            if ((item = (CacheEntry) cache.get(String.valueOf(spriteId))) == null) {
                CacheEntry created = new CacheEntry();
                cache.put(String.valueOf(spriteId), created);
                created.image = ImageDecoder.decode(ResourceStore.getResBytes(String.valueOf(spriteId)));
                if (created.image == null) {
                    created.requestTime = System.currentTimeMillis();
                    SpriteLoader.getInstance().request(spriteId);
                }
                return false;
            }
            if (item.image != null) {
                return true;
            }
            if (item.image == null && System.currentTimeMillis() - item.requestTime > 60000L) {
                item.requestTime = System.currentTimeMillis();
                SpriteLoader.getInstance().request(spriteId);
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * After this or clears, initCache and loadIndex must run again before putBytes or drawSprite.
     */
    public static void initStatics() {
        index = (int[][]) null;
        TimeWindowSleeper = null;
        cache = null;
    }

    public static int getLayer(int layerId) {
        // Returns the fifth column of the row, which is the last region value.
        return index[layerId][4];
    }

    public static void clears() {
        index = null;
        TimeWindowSleeper = null;
        cache = null;
    }

}
