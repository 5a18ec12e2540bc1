/*
 * Draws numbered sprites either from a region of one of several atlas images, described by an
 * index table read from storage, or from a keyed cache of separately loaded images. The static
 * initializer creates the cache map, but the index is only read when an instance is built
 * (initClass) and the atlas images only by reloadImages, so both must run before drawCached or
 * isReady. A cache miss loads bytes from Storage and, when no image results, notifies the canvas
 * through markLoaded; cache() later supplies the bytes. removeExpired trims idle entries, while
 * clearAll and clears drop every static table.
 */
package app.ui5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    /**
     * One row per sprite number: column 0 selects an atlas image, columns 1 and 3 are checked
     * against that image's width and columns 2 and 4 against its height before the atlas region is
     * used.
     */
    public static int[][] index;
    private static Image[] TimeWindowSleeper;
    /**
     * Keyed by the sprite number as a decimal string, holding CacheEntryBase records.
     */
    private static app.ui5.TaskMap text;
    public short pageId;
    public short listIndex;
    public short StringConstants;
    public short level;

    static {
        Static.regClass(61);
        cinitclone();
    }

    // Sprites that fit in the atlas are drawn from it; the rest come from the sprite cache and are requested when missing.
    public static void drawCached(GraphicsWrapper graphics, int i, int x, int y, int transform, int anchor) {

        CacheEntryBase tmpCache;
        // Sprite numbers at or past index.length, or whose region values reach the atlas bounds,
        // fall through to the cache.
        if(i < index.length && index[i][1] < TimeWindowSleeper[index[i][0]].getWidth() && index[i][3] < TimeWindowSleeper[index[i][0]].getWidth() && index[i][2] < TimeWindowSleeper[index[i][0]].getHeight() && index[i][4] < TimeWindowSleeper[index[i][0]].getHeight())
        {
            graphics.draw(TimeWindowSleeper[index[i][0]], index[i][1], index[i][2], index[i][3], index[i][4], transform, x, y, anchor);
            return;
        }
        // The entry is stored before loading, so a failed load still leaves a record whose
        // requestTime throttles later requests instead of reloading on every frame.
        if((tmpCache = (CacheEntryBase)text.get(String.valueOf(i))) == null)
        {
            tmpCache = new CacheEntryBase();
            text.put(String.valueOf(i), tmpCache);
            tmpCache.data = SpriteCache.load(Storage.load(String.valueOf(i)));
            if(tmpCache.data == null)
            {
                tmpCache.requestTime = System.currentTimeMillis();
                VectorCanvas.getInstance().markLoaded(i);
            }
        } else
        // retry a missing sprite after a minute
        if(tmpCache.data == null && System.currentTimeMillis() - tmpCache.requestTime > 60000L)
        {
            tmpCache.requestTime = System.currentTimeMillis();
            VectorCanvas.getInstance().markLoaded(i);
        }
        if(tmpCache != null)
        {
            if(tmpCache.data != null)
                graphics.draw(tmpCache.data, 0, 0, tmpCache.data.getWidth(), tmpCache.data.getHeight(), transform, x, y, anchor);
            // Touched even while no image is present, so a pending entry is kept by removeExpired
            // as long as it keeps being drawn.
            tmpCache.lastUsed = System.currentTimeMillis();
        }
    }

    // Drops entries not used for three minutes.
    public static void removeExpired() {
        try {

        // Any exception during the sweep is swallowed, leaving the remaining entries until the
        // next call.
        Enumeration enumeration = text.keys();
        for(; enumeration.hasMoreElements();)
        {

            String s = (String)enumeration.nextElement();
            CacheEntryBase entry = (CacheEntryBase)text.get(s);
            // For example, an entry last drawn at time T is removed by a sweep at T+180001 but
            // kept at T+180000.
            if(System.currentTimeMillis() - entry.lastUsed > 180000L)
                text.remove(s);
        }
        } catch(Exception e) { }
    }

    public static void releaseText() {
        TimeWindowSleeper = null;
        System.gc();
    }

    public static void reloadImages() {
        TimeWindowSleeper = null;
        System.gc();
        // Five atlas images, so index column 0 must stay within 0..4.
        TimeWindowSleeper = (new Image[] {
            Resources.getImage(decodeString("")), Resources.getImage(decodeString("")), Resources.getImage(decodeString("")), Resources.getImage(decodeString("")), Resources.getImage(decodeString(""))
        });



        Image.createRGBImage(new int[] {
            -2013265920
        }, 1, 1, true);
    }

    private static void loadIndex() {
        try
        {
            java.io.DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(Storage.load(decodeString(""))));
            // Layout is a short count followed, per row, by one unsigned byte and four shorts (9
            // bytes); a count of 2 needs 20 bytes. On failure the stack trace is printed and rows
            // not yet read stay zero.
            short count = datainputstream.readShort();
            index = new int[count][5];
            for(int i = 0; i < count; i++)
            {
                index[i][0] = datainputstream.readUnsignedByte();
                index[i][1] = datainputstream.readShort();
                index[i][2] = datainputstream.readShort();
                index[i][3] = datainputstream.readShort();
                index[i][4] = datainputstream.readShort();
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void cache(int i, byte abyte0[]) {
        CacheEntryBase tmpCache;
        if((tmpCache = (CacheEntryBase)text.get(String.valueOf(i))) == null)
        {
            tmpCache = new CacheEntryBase();
            text.put(String.valueOf(i), tmpCache);
        }
        tmpCache.data = SpriteCache.load(abyte0);
        // Bytes are also written to Storage unless storageMode is 1, so a later miss in drawCached
        // can reload them from there.
        if(Config.storageMode != 1)
            Storage.save(String.valueOf(i), abyte0);
    }

    public DelayedFetchTask(int i, int j, int k, int l) {

        // Each argument is narrowed to a short, so 40000 becomes -25536.
        pageId = (short)i;
        listIndex = (short)j;
        StringConstants = (short)k;
        level = (short)l;
    }

    private static String decodeString(String s) {
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= 0x28 + i * 26;

        return new String(chars);
    }

    public DelayedFetchTask() {
        loadIndex();
    }

    public static void cinitclone() {
        ClassRegistry.init(26);
        initMap();
    }

    public static void initClass() {
        new DelayedFetchTask();
    }

    public static void initMap() {
        text = new TaskMap();
    }

    public static boolean isReady(int i) {
        CacheEntryBase tmpCache;
        if(i < index.length && index[i][1] < TimeWindowSleeper[index[i][0]].getWidth() && index[i][3] < TimeWindowSleeper[index[i][0]].getWidth() && index[i][2] < TimeWindowSleeper[index[i][0]].getHeight() && index[i][4] < TimeWindowSleeper[index[i][0]].getHeight())
            return true;
        if((tmpCache = (CacheEntryBase)text.get(String.valueOf(i))) == null)
        {
            tmpCache = new CacheEntryBase();
            text.put(String.valueOf(i), tmpCache);
            tmpCache.data = SpriteCache.load(Storage.load(String.valueOf(i)));
            if(tmpCache.data == null)
            {
                tmpCache.requestTime = System.currentTimeMillis();
                VectorCanvas.getInstance().markLoaded(i);
            }
            return false;
        }
        if(tmpCache.data != null)
            return true;
        // With a request sent at T, a call at T+30000 returns true without a new request, while
        // one after T+60000 re-requests, resets requestTime and returns false.
        if(tmpCache.data == null && System.currentTimeMillis() - tmpCache.requestTime > 60000L)
        {
            tmpCache.requestTime = System.currentTimeMillis();
            VectorCanvas.getInstance().markLoaded(i);
            return false;
        } else
        {
            return true;
        }
    }

    public static void clearAll() {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }

    public static int getLevel(int i) {
        // Reads column 4 of the index row; the sprite number must be below index.length.
        return index[i][4];
    }

    /**
     * Resets the same three fields as clearAll.
     */
    public static void clears() {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }
}
