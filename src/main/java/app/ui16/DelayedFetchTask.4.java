/*
 * Draws numbered sprites in one of two ways: as regions cut from a few shared sheet images, found
 * through a table read from a binary index, or as standalone images held in a cache keyed by
 * sprite id. The standalone path is used when a sprite is outside that table or its sheet bounds.
 * On a cache miss the image is first read from SpriteStore, and otherwise SpriteLoader is asked
 * for it; store then fills the cache entry. loadIndex (through init) and loadSprites must run
 * before draw or isReady, because both read index and sheets without null checks. purgeOld evicts
 * idle entries, and releaseAll drops all three statics.
 */
package app.ui16;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    /**
     * Each row holds a sheet number followed by four values that draw passes in order to
     * drawRegion; getHeight returns the last of them.
     */
    public static int[][] index;

    private static Image[] sheets;

    /**
     * Keys are decimal strings of sprite ids; reset must have created the cache before any lookup.
     */
    private static CacheTable cache;
    /**
     * Set only by the four-argument constructor, each truncated to a short, so 70000 becomes 4464.
     */
    public short pageId;

    public short listIndex;

    public short level;

    public short offset;


    static {
        Static.regClass(61);
        cinitclone();
    }

    public DelayedFetchTask(int i, int i1, int i2, int i3) {
        this.pageId = (short) i;
        this.listIndex = (short) i1;
        this.level = (short) i2;
        this.offset = (short) i3;
    }

    public DelayedFetchTask() {
        // Only this constructor's side effect of loading the index matters to init, which discards
        // the instance.
        loadIndex();
    }

    public static void cinitclone() {
        StaticInit.run(26);
        reset();
    }

    public static void store(int id, byte[] pngData) {
        CacheEntry entry;
        // An existing entry is reused, so only its image changes and its time and lastUsed stamps
        // survive.
        if ((entry = (CacheEntry) cache.get(String.valueOf(id))) == null) {
            entry = new CacheEntry();
            cache.put(String.valueOf(id), entry);
        }
        entry.image = SpriteFactory.create(pngData);
        // When cacheMode is anything but 1, the raw bytes are also handed to SpriteStore.
        if (Settings.cacheMode != 1) {
            SpriteStore.request(String.valueOf(id), pngData);
        }
    }

    public static void draw(Painter graphic, int i, int j, int k, int l, int anchorX) {
        // The sheet path is taken only when every stored coordinate is below the sheet's width or
        // height; a negative i would throw here.
        if (i < index.length && index[i][1] < sheets[index[i][0]].getWidth() && index[i][3] < sheets[index[i][0]].getWidth() && index[i][2] < sheets[index[i][0]].getHeight() && index[i][4] < sheets[index[i][0]].getHeight()) {
            graphic.drawRegion(sheets[index[i][0]], index[i][1], index[i][2], index[i][3], index[i][4], l, j, k, anchorX);
            return;
        }
        CacheEntry entry;
        // Example: an entry stamped at 0 and still empty at 70000 ms gives 70000 > 60000, so a new
        // load is requested.
        if ((entry = (CacheEntry) cache.get(String.valueOf(i))) == null) {
            entry = new CacheEntry();
            cache.put(String.valueOf(i), entry);
            entry.image = SpriteFactory.create(SpriteStore.load(String.valueOf(i)));
            if (entry.image == null) {
                entry.time = System.currentTimeMillis();
                SpriteLoader.getInstance().requestLoad(i);
            }
        } else if (entry.image == null && System.currentTimeMillis() - entry.time > 60000L) {
            // retry a missing image at most once a minute
            entry.time = System.currentTimeMillis();
            SpriteLoader.getInstance().requestLoad(i);
        }
        if (entry != null) {
            if (entry.image != null) {
                graphic.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), l, j, k, anchorX);
            }

            // This is stamped even while the image is missing, so an entry that is still being
            // drawn is not purged.
            entry.lastUsed = System.currentTimeMillis();
        }
    }

    // Undoes the position-dependent XOR applied to embedded strings.
    private static String decode(String scrambled) {
        char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 40 + i * 26;
        }
        return new String(chars);
    }

    public static void purgeOld() {
        // Any exception, including a null cache after releaseAll, ends the sweep silently and
        // leaves the remaining entries for a later call.
        try {
            Enumeration enumeration;
            for (enumeration = cache.keys(); enumeration.hasMoreElements(); ) {
                String str1;
                // Example: lastUsed 100000 and now 290000 gives 190000 > 180000, so the entry is
                // removed.
                CacheEntry entry = (CacheEntry) cache.get(str1 = (String) enumeration.nextElement());
                // drop entries unused for three minutes
                if (System.currentTimeMillis() - entry.lastUsed > 180000L) {
                    cache.remove(str1);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void releaseCache() {
        sheets = null;
        System.gc();
    }

    public static void loadSprites() {
        // The old sheets are dropped and collected first so that both sets are never held at once.
        sheets = null;
        System.gc();
        sheets = new Image[]
                {
                        ImageLoader.load(decode("")),
                        ImageLoader.load(decode("")),
                        ImageLoader.load(decode("")),
                        ImageLoader.load(decode("")),
                        ImageLoader.load(decode(""))
                };
        Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
    }

    private static void loadIndex() {
        try {
            DataInputStream dataInputStream;
            int i = (dataInputStream = new DataInputStream(new ByteArrayInputStream(SpriteStore.load(decode("")
            )))).readShort();
            // Record layout is a short count followed, for each record, by an unsigned byte sheet
            // number and four shorts.
            index = new int[i][5];
            for (int j = 0; j < i; j++) {
                index[j][0] = dataInputStream.readUnsignedByte();
                index[j][1] = dataInputStream.readShort();
                index[j][2] = dataInputStream.readShort();
                index[j][3] = dataInputStream.readShort();
                index[j][4] = dataInputStream.readShort();
            }
        } catch (Exception exception) {
            // On failure index keeps its previous value, which is null until a load succeeds.
            exception.printStackTrace();
        }
    }

    public static void init() {
        new DelayedFetchTask();
    }

    public static void reset() {
        cache = new CacheTable();
    }

    public static boolean isReady(int i) {
        // This is the exact negation of draw's sheet condition.
        if (i >= index.length || index[i][1] >= sheets[index[i][0]].getWidth() || index[i][3] >= sheets[index[i][0]].getWidth() || index[i][2] >= sheets[index[i][0]].getHeight() || index[i][4] >= sheets[index[i][0]].getHeight()) {
            CacheEntry entry;
            if ((entry = (CacheEntry) cache.get(String.valueOf(i))) == null) {
                CacheEntry created = new CacheEntry();
                cache.put(String.valueOf(i), created);
                created.image = SpriteFactory.create(SpriteStore.load(String.valueOf(i)));
                if (created.image == null) {
                    created.time = System.currentTimeMillis();
                    SpriteLoader.getInstance().requestLoad(i);
                }
                // The first query returns false even if SpriteStore supplied the image; the next
                // call finds the entry and returns true.
                return false;
            }
            if (entry.image != null) {
                return true;
            }

            // A retry, once 60000 ms have passed since the last request, reports the sprite as not
            // ready.
            if (entry.image == null && System.currentTimeMillis() - entry.time > 60000L) {
                entry.time = System.currentTimeMillis();
                SpriteLoader.getInstance().requestLoad(i);
                return false;
            }
        }

        return true;
    }

    public static void releaseAll() {
        index = null;
        sheets = null;
        cache = null;
    }

    public static int getHeight(int partIndex) {
        return index[partIndex][4];
    }

    /**
     * Same effect as releaseAll; reset and both loaders are needed before drawing again.
     */
    public static void clears() {
        index = null;
        sheets = null;
        cache = null;
    }
}
