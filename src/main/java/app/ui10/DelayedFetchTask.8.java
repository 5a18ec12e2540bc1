/*
 * Draws numbered images and reports whether they can be drawn yet. A number with a valid row in
 * index is drawn as a slice of one of the preloaded sheets in TimeWindowSleeper. Any other number
 * goes through the text cache, keyed by its decimal string, which is filled from ResourceStore or
 * by a request to ImageLoader that is repeated at most once a minute. cacheBytes fills that cache
 * when bytes arrive, and evictOld drops entries unused for three minutes. loadTable must fill
 * index and preload must fill the sheets before drawCached or isReady run, because both read those
 * arrays.
 */
package app.ui10;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    /**
     * One row per sheet image: [0] picks the sheet, and [1] to [4] are passed to drawSlice. [1]
     * and [3] are bounded by the sheet's width, [2] and [4] by its height.
     */
    public static int[][] index;
    /**
     * Maps decimal keys, for example "7" for image 7, to CachedImage entries.
     */
    private static SpriteCache text;
    private static Image[] TimeWindowSleeper;
    public short pageId;
    public short listIndex;
    public short StringConstants;
    public short level;

    /**
     * Each value is narrowed to short, so out-of-range input wraps; for example, 40000 is stored
     * as -25536.
     */
    public DelayedFetchTask(int pageId, int listIndex, int StringConstants, int level) {
        this.pageId = (short) pageId;
        this.listIndex = (short) listIndex;
        this.StringConstants = (short) StringConstants;
        this.level = (short) level;
    }

    public DelayedFetchTask() {
        loadTable();
    }

    public static void cinitclone() {
        ClassRegistry.ensureLoaded(26);
        resetTable();
    }

    /**
     * Replaces the image of any existing entry and keeps that entry's timestamps. The bytes are
     * also saved in ResourceStore unless cacheMode is 1, so a later drawCached can load them
     * without a request.
     */
    public static void cacheBytes(int nb, byte[] renderBytes) {
        CachedImage save = (CachedImage) text.get(String.valueOf(nb));

        if (save == null) {
            save = new CachedImage();
            text.put(String.valueOf(nb), save);
        }
        save.image = ImageDecoder.createImage(renderBytes);

        if (Settings.cacheMode != 1) {
            ResourceStore.save(String.valueOf(nb), renderBytes);
        }
    }

    /**
     * A number drawn from a sheet needs index to be loaded and nb to be non-negative; every other
     * number falls through to the cache.
     */
    public static void drawCached(Renderer table, int nb, int saveX, int saveY, int anchorSave, int transform) {
        if (nb < index.length
                && index[nb][1] < TimeWindowSleeper[index[nb][0]].getWidth()
                && index[nb][3] < TimeWindowSleeper[index[nb][0]].getWidth()
                && index[nb][2] < TimeWindowSleeper[index[nb][0]].getHeight()
                && index[nb][4] < TimeWindowSleeper[index[nb][0]].getHeight()) {
            table.drawSlice(TimeWindowSleeper[index[nb][0]], index[nb][1], index[nb][2], index[nb][3], index[nb][4], anchorSave, saveX, saveY, transform);

        } else {
            // Not on a built-in sheet: use the stored image or request it, at most once a minute
            CachedImage save = (CachedImage) text.get(String.valueOf(nb));
            if (save == null) {
                save = new CachedImage();
                text.put(String.valueOf(nb), save);
                save.image = ImageDecoder.createImage(ResourceStore.load(String.valueOf(nb)));

                if (save.image == null) {
                    save.requestedAt = System.currentTimeMillis();
                    ImageLoader.getInstance().request(nb);
                }
            } else {
                // Retry timing: if the request went out at t=0, a call at 30s sends nothing, while
                // a call at 61s requests again and restarts the clock.
                if (save.image == null && System.currentTimeMillis() - save.requestedAt > 60000L) {
                    save.requestedAt = System.currentTimeMillis();
                    ImageLoader.getInstance().request(nb);
                }
            }

            if (save != null) {
                if (save.image != null) {
                    table.drawSlice(save.image, 0, 0, save.image.getWidth(), save.image.getHeight(), anchorSave, saveX, saveY, transform);
                }
                // Refreshed even while the image is still missing, so an entry that is still
                // waiting is not evicted.
                save.lastUsed = System.currentTimeMillis();
            }
        }
    }

    // XOR-decodes an obfuscated string
    private static String decodeString(String name) {
        final char ar[] = name.toCharArray();
        for (int arI = 0; arI < ar.length; arI++) {
            ar[arI] ^= 40 + arI * 26;
        }

        return new String(ar);
    }

    /**
     * For example, an entry last used 200000 ms ago is older than 180000 ms and is removed. Any
     * exception during the pass ends it silently, and the remaining entries are checked on the
     * next call.
     */
    public static void evictOld() {
        try {
            for (Enumeration keys = text.keys(); keys.hasMoreElements();) {
                String nextKey = (String) keys.nextElement();
                CachedImage get = (CachedImage) text.get(nextKey);
                if (System.currentTimeMillis() - get.lastUsed > 180000L) {
                    text.remove(nextKey);
                }
            }

        } catch (Exception ex) {
        }
    }

    public static void releaseImages() {
        // drawCached and isReady need preload to run again after this.
        TimeWindowSleeper = null;
        System.gc();
    }

    public static void preload() {
        // Dropping the old sheets before allocating new ones lets them be reclaimed first.
        TimeWindowSleeper = null;
        System.gc();
        TimeWindowSleeper = new Image[]{
            Painter.createImage(decodeString("")),
            Painter.createImage(decodeString("")),
            Painter.createImage(decodeString("")),
            Painter.createImage(decodeString("")),
            Painter.createImage(decodeString(""))
        };
        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    private static void loadTable() {
        try {
            // The data starts with a short count, and each entry is one unsigned byte for the
            // sheet followed by four shorts.
            DataInputStream oos = new DataInputStream(new ByteArrayInputStream(ResourceStore.load(decodeString(""))));
            short len = oos.readShort();
            index = new int[len][5];
            for (int a = 0; a < len; a++) {
                index[a][0] = oos.readUnsignedByte();
                index[a][1] = oos.readShort();
                index[a][2] = oos.readShort();
                index[a][3] = oos.readShort();
                index[a][4] = oos.readShort();
            }

        } catch (Exception ex) {
            // If reading fails, index stays null or keeps rows of zeros after the point of
            // failure.
            ex.printStackTrace();
        }
    }

    public static void warmUp() {
        new DelayedFetchTask();
    }

    public static void resetTable() {
        text = new SpriteCache();
    }

    /**
     * Follows the same lookup as drawCached but does not draw.
     */
    public static boolean isReady(int i) {

        if (i < index.length
                && index[i][1] < TimeWindowSleeper[index[i][0]].getWidth()
                && index[i][3] < TimeWindowSleeper[index[i][0]].getWidth()
                && index[i][2] < TimeWindowSleeper[index[i][0]].getHeight()
                && index[i][4] < TimeWindowSleeper[index[i][0]].getHeight()) {
            return true;
        }

        CachedImage save = (CachedImage) text.get(String.valueOf(i));

        if (save == null) {
            save = new CachedImage();
            text.put(String.valueOf(i), save);
            save.image = ImageDecoder.createImage(ResourceStore.load(String.valueOf(i)));

            if (save.image == null) {
                save.requestedAt = System.currentTimeMillis();
                ImageLoader.getInstance().request(i);
            }
            // Returns false even when the stored image has just loaded; the next call for this
            // number returns true.
            return false;
        } else {
            if (save.image != null) {
                return true;
            }

            if (save.image == null && System.currentTimeMillis() - save.requestedAt > 60000L) {
                save.requestedAt = System.currentTimeMillis();
                ImageLoader.getInstance().request(i);
                return false;
            }
        }

        return false;
    }

    public static void clearStatics() {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }

    static {
        // Runs when the class is first used, so the cache exists before any lookup.
        Static.regClass(61);
        cinitclone();
    }

    public static int getLevel(int id) {
        // Returns the fourth value passed to drawSlice, which is bounded by the sheet height.
        return index[id][4];
    }

    public static void clears() {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }
}
