/*
 * Draws numbered tiles, taking each from a region of one of five preloaded atlas images when the
 * index table describes it, or else from a per-tile image cache. A missing cached tile is first
 * read from storage and, failing that, queued for fetching, with a retry at most once a minute.
 * The index must be loaded through initIndex and the atlas through loadImages before drawTile or
 * checkReady run, and the static initializer creates the cache. The same cache is filled by
 * loadEntry, and purgeExpired empties it by age.
 */
package m;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    // rows of {image, x, y, width, height}
    public static int[][] index;
    /**
     * Atlas images, selected by column 0 of an index row.
     */
    private static Image[] images;
    /**
     * Cache entries keyed by the decimal string of the tile number, so tile 7 uses "7".
     */
    private static ImageTable cache;
    public short pageId;
    public short listIndex;
    public short slot;
    public short extra;

    static {
        Static.regClass(61);
        cinitclone();
    }

    /**
     * Each argument is narrowed to short, so a value outside -32768..32767 wraps, for example
     * 40000 becomes -25536.
     */
    public DelayedFetchTask(int i, int i1, int i2, int i3) {
        pageId    = (short) i;
        listIndex = (short) i1;
        slot      = (short) i2;
        extra     = (short) i3;
    }

    /**
     * Constructing the task this way only reloads the shared index table.
     */
    public DelayedFetchTask() {
        loadIndex();
    }

    public static void cinitclone() {
        Bootstrap.run(26);
        resetCache();
    }

    /**
     * Replaces the image of an existing entry or creates a new one, and saves the raw bytes to
     * storage unless saveMode is 1, so a later cache miss in drawTile can decode them again.
     */
    public static void loadEntry(int i, byte[] bs) {
        CachedImage entry;
        if ((entry = (CachedImage) cache.get(String.valueOf(i))) == null) {
            entry = new CachedImage();
            cache.put(String.valueOf(i), entry);
        }
        entry.image = ImageDecoder.decode(bs);
        if (Config.saveMode != 1) {
            Storage.storeResource(String.valueOf(i), bs);
        }
    }

    public static void drawTile(Painter il, int i, int i1, int i2, int i3, int i4) {
        // The atlas is used only when the tile number is within the table and the row's four
        // values are each smaller than the atlas image's width or height.
        if (i < index.length && index[i][1] < images[index[i][0]].getWidth() && index[i][3] < images[index[i][0]].getWidth() && index[i][2] < images[index[i][0]].getHeight() && index[i][4] < images[index[i][0]].getHeight()) {
            il.drawImage(images[index[i][0]], index[i][1], index[i][2], index[i][3], index[i][4], i3, i1, i2, i4);
        } else {
            CachedImage il1;
            if ((il1 = (CachedImage) cache.get(String.valueOf(i))) == null) {
                il1 = new CachedImage();
                cache.put(String.valueOf(i), il1);
                // A cache miss tries stored bytes first, and only queues a fetch if they do not
                // decode to an image.
                il1.image = ImageDecoder.decode(Storage.loadResource(String.valueOf(i)));
                if (il1.image == null) {
                    il1.requestTime = System.currentTimeMillis();
                    FetchManager.getInstance().queueTask(i);
                }
            } else if (il1.image == null && System.currentTimeMillis() - il1.requestTime > 60000L) {
                // retry a missing image at most once a minute
                il1.requestTime = System.currentTimeMillis();
                FetchManager.getInstance().queueTask(i);
            }
            if (il1 != null) {
                if (il1.image != null) {
                    il.drawImage(il1.image, 0, 0, il1.image.getWidth(), il1.image.getHeight(), i3, i1, i2, i4);
                }
                // Marks the entry as used even when nothing was drawn, which keeps it from being
                // purged.
                il1.lastUsed = System.currentTimeMillis();
            }
        }
    }

    private static String decodeXor(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Since + binds tighter than ^, each char is XORed with 40 + 26·i, so position 1 uses
            // 66.
            cs[i] = (char) (cs[i] ^ 40 + i * 26);
        }
        return new String(cs);
    }

    public static void purgeExpired() {
        try {
            Enumeration enumeration = cache.keys();
            while (enumeration.hasMoreElements()) {
                String s = (String) enumeration.nextElement();
                CachedImage il = (CachedImage) cache.get(s);
                // drop entries unused for three minutes
                if (System.currentTimeMillis() - il.lastUsed > 180000L) {
                    cache.remove(s);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void clearImages() {
        images = null;
        System.gc();
    }

    public static void loadImages() {
        // The old array is released and collected before the new images are created, so both sets
        // are not held at once.
        images = null;
        System.gc();
        images = new Image[]{ImageLoader.createImage(decodeXor("")), ImageLoader.createImage(decodeXor("")), ImageLoader.createImage(decodeXor("")), ImageLoader.createImage(decodeXor("")), ImageLoader.createImage(decodeXor(""))};
        Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
    }

    private static void loadIndex() {
        try {
            // Expects a short row count, then one unsigned byte and four shorts per row.
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(Storage.loadResource(decodeXor(""))));
            short count;
            index = new int[count = stream.readShort()][5];
            for (int i = 0; i < count; i++) {
                index[i][0] = stream.readUnsignedByte();
                index[i][1] = stream.readShort();
                index[i][2] = stream.readShort();
                index[i][3] = stream.readShort();
                index[i][4] = stream.readShort();
            }
        } catch (Exception e) {
            // If reading fails after the array is allocated, the remaining rows stay all zero.
            e.printStackTrace();
        }
    }

    public static void initIndex() {
        new DelayedFetchTask();
    }

    public static void resetCache() {
        cache = new ImageTable();
    }

    /**
     * Uses the same tests as drawTile but only reports readiness; the first miss returns false
     * even when stored bytes decoded.
     */
    public static boolean checkReady(int i) {
        if (i < index.length && index[i][1] < images[index[i][0]].getWidth() && index[i][3] < images[index[i][0]].getWidth() && index[i][2] < images[index[i][0]].getHeight() && index[i][4] < images[index[i][0]].getHeight()) {
            return true;
        } else {
            CachedImage il;
            if ((il = (CachedImage) cache.get(String.valueOf(i))) == null) {
                CachedImage il1 = new CachedImage();
                cache.put(String.valueOf(i), il1);
                il1.image = ImageDecoder.decode(Storage.loadResource(String.valueOf(i)));
                if (il1.image == null) {
                    il1.requestTime = System.currentTimeMillis();
                    FetchManager.getInstance().queueTask(i);
                }
                return false;
            }
            if (il.image != null) {
                return true;
            } else if (il.image == null && System.currentTimeMillis() - il.requestTime > 60000L) {
                il.requestTime = System.currentTimeMillis();
                FetchManager.getInstance().queueTask(i);
                return false;
            }
        }
        return true;
    }

    /**
     * After this, or after clears, the index must be reloaded, loadImages must run and resetCache
     * must be called before drawing again.
     */
    public static void resetCacheFields() {
        index = (int[][])null;
        images = null;
        cache = null;
    }

    public static int getExtra(int i) {
        // Returns column 4 of the row, the value the atlas test compares with the image height.
        return index[i][4];
    }

    public static void clears() {
        index = null;
        images = null;
        cache = null;
    }
}
