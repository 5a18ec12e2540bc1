package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    // Per sprite: image number, source x, source y, width, height
    public static int index[][];
    private static Image images[];
    private static CacheTable cache;
    public short pageId;
    public short listIndex;
    public short counterZero;
    public short level;

    static {
        Static.regClass(61);
        cinitclone();
    }

    public DelayedFetchTask(int page, int list, int counter, int level) {
        pageId = (short) page;
        listIndex = (short) list;
        counterZero = (short) counter;
        this.level = (short) level;
    }

    public DelayedFetchTask() {
        loadIndex();
    }

    public static void cinitclone() {
        ClassRegistry.regClass(26);
        initCache();
    }

    public static void store(int index, byte data[]) {
        CachedImage fetch;
        if ((fetch = (CachedImage) cache.get(String.valueOf(index))) == null) {
            fetch = new CachedImage();
            cache.put(String.valueOf(index), fetch);
        }
        fetch.image = ImageUtil.decodeImage(data);
        if (Settings.storageMode != 1) {
            Storage.put(String.valueOf(index), data);
        }
    }

    public static void drawSprite(GameGraphics nav, int index, int x, int y, int transform, int anchor) {
        if (index < DelayedFetchTask.index.length && DelayedFetchTask.index[index][1] < images[DelayedFetchTask.index[index][0]].getWidth() && DelayedFetchTask.index[index][3] < images[DelayedFetchTask.index[index][0]].getWidth() && DelayedFetchTask.index[index][2] < images[DelayedFetchTask.index[index][0]].getHeight() && DelayedFetchTask.index[index][4] < images[DelayedFetchTask.index[index][0]].getHeight()) {
            nav.drawRegion(images[DelayedFetchTask.index[index][0]], DelayedFetchTask.index[index][1], DelayedFetchTask.index[index][2], DelayedFetchTask.index[index][3], DelayedFetchTask.index[index][4], transform, x, y, anchor);
        } else {
            // Not in the packed images: use a stored or downloaded image, requesting it again after a minute
            CachedImage fetch;
            if ((fetch = (CachedImage) cache.get(String.valueOf(index))) == null) {
                fetch = new CachedImage();
                cache.put(String.valueOf(index), fetch);
                fetch.image = ImageUtil.decodeImage(Storage.readResource(String.valueOf(index)));
                if (fetch.image == null) {
                    fetch.loadedAt = System.currentTimeMillis();
                    Connection.getInstance().requestImage(index);
                }
            } else if (fetch.image == null && System.currentTimeMillis() - fetch.loadedAt > 60000L) {
                fetch.loadedAt = System.currentTimeMillis();
                Connection.getInstance().requestImage(index);
            }
            if (fetch != null) {
                if (fetch.image != null) {
                    nav.drawRegion(fetch.image, 0, 0, fetch.image.getWidth(), fetch.image.getHeight(), transform, x, y, anchor);
                }
                fetch.lastDrawn = System.currentTimeMillis();
            }
        }
    }

    private static String decodeString(String s) {
        char ca[] = s.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            ca[i] = (char) (ca[i] ^ (40 + i * 26));
        }
        return new String(ca);
    }

    public static void removeStale() {
        try {
            Enumeration enu = cache.keys();
            while (enu.hasMoreElements()) {
                String key = (String) enu.nextElement();
                CachedImage gifImage = (CachedImage) cache.get(key);
                if (System.currentTimeMillis() - gifImage.lastDrawn > 180000) {
                    cache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void releaseCache() {
        images = null;
        System.gc();
    }

    public static void preload() {
        images = null;
        System.gc();
        images = new Image[]{
                ImageLoader.loadImage(decodeString("")), ImageLoader.loadImage(decodeString("")), ImageLoader.loadImage(decodeString("")), ImageLoader.loadImage(decodeString("")), ImageLoader.loadImage(decodeString(""))
        };

        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    private static void loadIndex() {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Storage.readResource(decodeString(""))));
            index = new int[in.readShort()][5];
            for (int k = 0; k < index.length; k++) {
                index[k][0] = in.readUnsignedByte();
                index[k][1] = in.readShort();
                index[k][2] = in.readShort();
                index[k][3] = in.readShort();
                index[k][4] = in.readShort();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void loadIndexData() {
        new DelayedFetchTask();
    }

    public static void initCache() {
        cache = new CacheTable();
    }

    public static boolean isReady(int index) {
        if (index >= DelayedFetchTask.index.length || DelayedFetchTask.index[index][1] >= images[DelayedFetchTask.index[index][0]].getWidth() || DelayedFetchTask.index[index][3] >= images[DelayedFetchTask.index[index][0]].getWidth() || DelayedFetchTask.index[index][2] >= images[DelayedFetchTask.index[index][0]].getHeight() || DelayedFetchTask.index[index][4] >= images[DelayedFetchTask.index[index][0]].getHeight()) {
            CachedImage gifImage;
            if ((gifImage = (CachedImage) cache.get(String.valueOf(index))) == null) {
                gifImage = new CachedImage();
                cache.put(String.valueOf(index), gifImage);
                gifImage.image = ImageUtil.decodeImage(Storage.readResource(String.valueOf(index)));
                if (gifImage.image == null) {
                    gifImage.loadedAt = System.currentTimeMillis();
                    Connection.getInstance().requestImage(index);
                }
                return false;
            } else {
                if (gifImage.image != null) {
                    return true;
                }
                if (gifImage.image == null && System.currentTimeMillis() - gifImage.loadedAt > 60000) {
                    gifImage.loadedAt = System.currentTimeMillis();
                    Connection.getInstance().requestImage(index);
                    return false;
                }
            }

            return true;
        }
        return true;
    }

    public static void clearAll() {
        index = null;
        images = null;
        cache = null;
    }

    public static void clears() {
        index = null;
        images = null;
        cache = null;
    }

    public static int getLevel(int index) {
        return DelayedFetchTask.index[index][4];
    }
}
