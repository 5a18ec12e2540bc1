/*
 * Maps numeric tile ids to images, drawing each one either from a region of a shared atlas or from
 * a per-id image kept in a string-keyed cache. The static initializer creates the cache; the
 * no-arg constructor (via touch) reads the region table, and reloadImages loads the atlas images,
 * and both must run before drawTile or isReady use a table entry. Ids the atlas cannot cover are
 * read from CacheStore or requested from DelayedTaskScheduler, and their images arrive later
 * through store. evictStale and releaseText trim memory, while clear and clears drop every
 * structure.
 */
package app.ui14;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    public short pageId;
    public short listIndex;
    public short StringConstants;
    public short level;
    private static SpriteCache text;

    /**
     * Each argument is narrowed to a short, so values outside -32768..32767 wrap; for example
     * 70000 is stored as 4464.
     */
    public DelayedFetchTask(final int pageId, final int listIndex, final int StringConstants, final int level) {
        this.pageId = (short)pageId;
        this.listIndex = (short)listIndex;
        this.StringConstants = (short)StringConstants;
        this.level = (short)level;
    }
    
    public DelayedFetchTask() {
        loadIndex();
    }
    public static void cinitclone() {
        Bootstrap.prepare(26);
        initText();
    }
    
    /**
     * Creates the cache entry if no draw or readiness check made one, so an image fetched for an
     * id arrives even when nothing waited for it. The bytes are decoded into the entry first, and
     * they are written to CacheStore only when Settings.cacheMode is not 1.
     */
    public static void store(final int n, final byte[] data) {
        SyncHashCache emojiBar = (SyncHashCache) text.get(String.valueOf(n));
        if (emojiBar == null) {
            emojiBar = new SyncHashCache();
            text.put(String.valueOf(n), emojiBar);
        }
        emojiBar.image = ImageDecoder.decode(data);
        if (Settings.cacheMode != 1) {
            CacheStore.save(String.valueOf(n), data);
        }
    }
    
    public static void drawTile(final Painter painter, final int n, final int n2, final int n3, final int n4, final int n5) {
        // An atlas region is used only when the id has a table row and all four of its values are
        // below the chosen atlas image's width or height. For example, row {2, 10, 20, 16, 16}
        // draws from atlas image 2 if that image is wider and taller than 20 pixels.
        if (n < DelayedFetchTask.index.length && DelayedFetchTask.index[n][1] < DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getWidth() && DelayedFetchTask.index[n][3] < DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getWidth() && DelayedFetchTask.index[n][2] < DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getHeight() && DelayedFetchTask.index[n][4] < DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getHeight()) {
            painter.drawRegion(DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]], DelayedFetchTask.index[n][1], DelayedFetchTask.index[n][2], DelayedFetchTask.index[n][3], DelayedFetchTask.index[n][4], n4, n2, n3, n5);
        }
        else {
            // Tile is not in the atlas: use the cached image or request it, retrying after a minute
            SyncHashCache textMessage = (SyncHashCache) text.get(String.valueOf(n));
            if (textMessage == null) {
                textMessage = new SyncHashCache();
                text.put(String.valueOf(n), textMessage);
                textMessage.image = ImageDecoder.decode(CacheStore.load(String.valueOf(n)));
                if (textMessage.image == null) {
                    // loadedAt marks the request time so the 60-second retry below starts from
                    // here.
                    textMessage.loadedAt = System.currentTimeMillis();
                    DelayedTaskScheduler.instance().fetch(n);
                }
            }
            else if (textMessage.image == null && System.currentTimeMillis() - textMessage.loadedAt > 60000L) {
                textMessage.loadedAt = System.currentTimeMillis();
                DelayedTaskScheduler.instance().fetch(n);
            }
            if (textMessage != null) {
                if (textMessage.image != null) {
                    painter.drawRegion(textMessage.image, 0, 0, textMessage.image.getWidth(), textMessage.image.getHeight(), n4, n2, n3, n5);
                }
                // Refreshing lastUsed on every draw keeps the entry from being removed by
                // evictStale.
                textMessage.lastUsed = System.currentTimeMillis();
            }
        }
    }
    
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char[] array = charArray;
            final int n = i;
            // XORs each character with a key that grows by 26 per position: 40 for the first, 66
            // for the second, 92 for the third, wrapping to 16 bits.
            array[n] ^= (char)(40 + i * 26);
        }
        return new String(charArray);
    }
    
    // Drops entries not used for three minutes
    public static void evictStale() {
        try {
            final Enumeration keys = text.keys();
            while (keys.hasMoreElements()) {
                final String s = (String) keys.nextElement();
                if (System.currentTimeMillis() - ((SyncHashCache) text.get(s)).lastUsed > 180000L) {
                    text.remove(s);
                }
            }
        }
        catch (Exception ex) {}
    }
    /**
     * Only the atlas images are dropped; the region table and the cached per-id images stay, so
     * drawTile needs reloadImages before it uses the atlas again.
     */
    public static void releaseText() {
        DelayedFetchTask.TimeWindowSleeper = null;
        System.gc();
    }
    public static void reloadImages() {
        DelayedFetchTask.TimeWindowSleeper = null;
        System.gc();
        // The array order gives the atlas numbers that the first column of the table refers to.
        DelayedFetchTask.TimeWindowSleeper = new Image[] { ImageLoader.load(decode("")), ImageLoader.load(decode("")), ImageLoader.load(decode("")), ImageLoader.load(decode("")), ImageLoader.load(decode("")) };
        Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
    }
    
    private static void loadIndex() {
        try {
            final DataInputStream dataInputStream;
            // The stream begins with a short record count, then nine bytes per record: one
            // unsigned byte for the atlas image, then four shorts. If a read fails midway, the
            // error is printed and the rows after it stay zero.
            DelayedFetchTask.index = new int[(dataInputStream = new DataInputStream(new ByteArrayInputStream(CacheStore.load(decode(""))))).readShort()][5];
            for (int i = 0; i < DelayedFetchTask.index.length; ++i) {
                DelayedFetchTask.index[i][0] = dataInputStream.readUnsignedByte();
                DelayedFetchTask.index[i][1] = dataInputStream.readShort();
                DelayedFetchTask.index[i][2] = dataInputStream.readShort();
                DelayedFetchTask.index[i][3] = dataInputStream.readShort();
                DelayedFetchTask.index[i][4] = dataInputStream.readShort();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public static void touch() {
        new DelayedFetchTask();
    }
    public static void initText() {
        DelayedFetchTask.text = new SpriteCache();
    }
    /**
     * Uses the same atlas test as drawTile and returns true when the atlas covers the id or a
     * cached image exists. Otherwise it creates the entry or schedules the same timed retry, and
     * it returns false until an image is present.
     */
    public static boolean isReady(final int n) {
        if (n >= DelayedFetchTask.index.length || DelayedFetchTask.index[n][1] >= DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getWidth() || DelayedFetchTask.index[n][3] >= DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getWidth() || DelayedFetchTask.index[n][2] >= DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getHeight() || DelayedFetchTask.index[n][4] >= DelayedFetchTask.TimeWindowSleeper[DelayedFetchTask.index[n][0]].getHeight()) {
            final SyncHashCache textMessage = (SyncHashCache) text.get(String.valueOf(n));
            if (textMessage == null) {
                final SyncHashCache textMessage2 = new SyncHashCache();
                text.put(String.valueOf(n), textMessage2);
                textMessage2.image = ImageDecoder.decode(CacheStore.load(String.valueOf(n)));
                if (textMessage2.image == null) {
                    textMessage2.loadedAt = System.currentTimeMillis();
                    DelayedTaskScheduler.instance().fetch(n);
                }
                return false;
            }
            if (textMessage.image != null) {
                return true;
            }
            if (textMessage.image == null && System.currentTimeMillis() - textMessage.loadedAt > 60000L) {
                textMessage.loadedAt = System.currentTimeMillis();
                DelayedTaskScheduler.instance().fetch(n);
                return false;
            }
            return false;
        }
        return true;
    }
    public static int[][] index;

    /**
     * Any later draw or cache call needs initText, loadIndex and reloadImages to run again.
     */
    public static void clear() {
        DelayedFetchTask.index = null;
        DelayedFetchTask.TimeWindowSleeper = null;
        DelayedFetchTask.text = null;
    }

    public static void clears() {
        DelayedFetchTask.index = null;
        DelayedFetchTask.TimeWindowSleeper = null;
        DelayedFetchTask.text = null;
    }

    private static Image[] TimeWindowSleeper;

    public static int getHeight(int paramInt) {
        // Column 4 is the last of the four shorts passed to drawRegion, read straight from the
        // table without the atlas bounds check.
        return DelayedFetchTask.index[paramInt][4];
    }

    static{

        Static.regClass(61);
        cinitclone();}

}
