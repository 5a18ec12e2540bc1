/*
 * Draws numbered tiles either as regions of a few atlas images described by a binary index, or,
 * when an entry falls outside its atlas, as single images held in a keyed cache that is filled
 * from local storage, from fetched bytes via cacheData, or by asking TileFetcher. The index, atlas
 * images and cache are static and shared by every caller. loadIndex (through the no-argument
 * constructor or initCache) and reloadImages must run before isReady or drawTile, since both read
 * index and images without null checks. evictStale drops cache entries whose last draw is over
 * three minutes old.
 */
package ui;

public final class DelayedFetchTask {
    /**
     * Each argument is narrowed to short, so values outside -32768..32767 wrap; 40000 is stored as
     * -25536.
     */
    public DelayedFetchTask(int pageId, int listIndex, int tileCount, int level) {
        this.pageId=(short) pageId;
        this.listIndex=(short) listIndex;
        this.tileCount=(short) tileCount;
        this.level=(short) level;
    }

    public DelayedFetchTask() {
        loadIndex();
    }

    public short pageId, listIndex, tileCount, level;

    /**
     * One row per tile: atlas image number, then four region values read by drawTile.
     */
    public static int[][] index;
    private static javax.microedition.lcdui.Image[] images;
    /**
     * Keys are the decimal text of the tile number, e.g. tile 42 uses "42", the same key used for
     * DataStore.
     */
    private static CacheMap cache;

    static {
        Static.regClass(61);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register(26);
        createCache();
    }

    /**
     * Each character is XORed with a value that grows by 26 per position, so applying it twice
     * returns the input.
     */
    private static String decode(final String input) {
        final char[] result = input.toCharArray();
        for( int i=0 ; i<result.length ; i++ )
            result[i]=(char)(result[i] ^ (40+i*26));
        return new String(result);
    }

    /**
     * Any exception, such as a null cache before createCache, is swallowed and ends the sweep
     * early.
     */
    public static void evictStale() {
        try {
            java.util.Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CacheEntry sd = (CacheEntry) cache.get(key);
                // 180000 ms is three minutes since drawTile last used the entry.
                if (System.currentTimeMillis() - sd.lastUsedAt > 180000L)
                    cache.remove(key);
            }
        } catch (Exception e) { }
    }

    /**
     * Only the atlas images are dropped; index and cache stay, so reloadImages must run before the
     * next draw.
     */
    public static void releaseMemory() {
        images=null;
        System.gc();
    }

    public static void reloadImages() {
        images=null;
        System.gc();

        images=new javax.microedition.lcdui.Image[] {
                ImageResources.load(DelayedFetchTask.decode("")),
                ImageResources.load(DelayedFetchTask.decode("")),
                ImageResources.load(DelayedFetchTask.decode("")),
                ImageResources.load(DelayedFetchTask.decode("")),
                ImageResources.load(DelayedFetchTask.decode(""))
        };

        javax.microedition.lcdui.Image.createRGBImage(new int[] { 0x88000000 }, 1, 1, true);
    }

    private static void loadIndex() {
        try {
            final java.io.DataInputStream stream = new java.io.DataInputStream(new java.io.ByteArrayInputStream(DataStore.read(decode(""))));

            // each entry: atlas image number followed by four region values
            index=new int[stream.readShort()][5];
            for( int k=0 ; k<index.length ; k++ ) {
                // The mask reads the image number as 0..255 rather than a signed byte.
                index[k][0]=stream.readByte() & 255;
                index[k][1]=stream.readShort();
                index[k][2]=stream.readShort();
                index[k][3]=stream.readShort();
                index[k][4]=stream.readShort();
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void initCache() {
        new DelayedFetchTask();
    }

    public static void createCache() {
        cache=new CacheMap();
    }

    public static boolean isReady(int glyphId) {
        // glyphs outside the atlas come from the cache, loaded from storage or requested again after a minute
        if (glyphId >= index.length || index[glyphId][1] >= images[index[glyphId][0]].getWidth() || index[glyphId][3] >= images[index[glyphId][0]].getWidth() || index[glyphId][2] >= images[index[glyphId][0]].getHeight() || index[glyphId][4] >= images[index[glyphId][0]].getHeight()) {
            // An entry whose image is still null and was requested under a minute ago skips both
            // branches below and reaches the final return.
            CacheEntry sd = (CacheEntry) cache.get(String.valueOf(glyphId));
            if (sd == null) {
                sd = new CacheEntry();
                cache.put(String.valueOf(glyphId), sd);
                // A missing or unreadable stored image leads to a fetch request; the first call
                // always reports not ready.
                sd.image = ImageLoader.createImage(DataStore.read(String.valueOf(glyphId)));
                if (sd.image == null) {
                    sd.requestedAt = System.currentTimeMillis();
                    TileFetcher.getInstance().request(glyphId);
                }
                return false;
            } else if (sd.image != null)
                return true;
            else if (sd.image == null && System.currentTimeMillis() - sd.requestedAt > 60000L) {
                sd.requestedAt = System.currentTimeMillis();
                TileFetcher.getInstance().request(glyphId);
                return false;
            }
        }
        return true;
    }

    public static int getTileHeight(int theme) {
        // Returns the fourth region value, which drawTile passes as the region's last size
        // argument.
        return index[theme][4];
    }

    public static void cacheData(int glyphId, byte[] data) {
        CacheEntry sd = (CacheEntry) cache.get(String.valueOf(glyphId));
        if (sd == null) {
            sd = new CacheEntry();
            cache.put(String.valueOf(glyphId), sd);
        }
        // A repeated call replaces any image already cached for the tile.
        sd.image = ImageLoader.createImage(data);
        // In storage mode 1 the bytes are kept only in memory and are not written to DataStore.
        if (Config.storageMode != 1)
            DataStore.write(String.valueOf(glyphId), data);
    }

    public static void drawTile(Painter g, int themeIdx, int x, int y, int w, int h) {
        // Same bounds test as isReady: with an atlas 100 wide, an entry whose first region value
        // is 120 falls back to the cache.
        if (themeIdx >= index.length || index[themeIdx][1] >= images[index[themeIdx][0]].getWidth() || index[themeIdx][3] >= images[index[themeIdx][0]].getWidth() || index[themeIdx][2] >= images[index[themeIdx][0]].getHeight() || index[themeIdx][4] >= images[index[themeIdx][0]].getHeight()) {
            CacheEntry sd = (CacheEntry) cache.get(String.valueOf(themeIdx));
            if (sd == null) {
                sd = new CacheEntry();
                cache.put(String.valueOf(themeIdx), sd);
                sd.image = ImageLoader.createImage(DataStore.read(String.valueOf(themeIdx)));
                if (sd.image == null) {
                    sd.requestedAt = System.currentTimeMillis();
                    TileFetcher.getInstance().request(themeIdx);
                }
            } else if (sd.image == null && System.currentTimeMillis() - sd.requestedAt > 60000L) {
                sd.requestedAt = System.currentTimeMillis();
                TileFetcher.getInstance().request(themeIdx);
            }
            if (sd != null) {
                if (sd.image != null)
                    g.drawRegion(sd.image, 0, 0, sd.image.getWidth(), sd.image.getHeight(), w, x, y, h);
                // Only drawing refreshes this time, so tiles checked through isReady but never
                // drawn can still be evicted.
                sd.lastUsedAt = System.currentTimeMillis();
            }
            return;
        }

        g.drawRegion(images[index[themeIdx][0]], index[themeIdx][1], index[themeIdx][2], index[themeIdx][3], index[themeIdx][4], w, x, y, h);
    }

    public static void initFields() {
        // Releases all shared state; createCache, loadIndex and reloadImages must run again before
        // any draw.
        index=null;
        images=null;
        cache=null;
    }

    public static void clears() {
        index=null;
        images=null;
        cache=null;
    }

}
