/*
 * Keeps a static table of image entries keyed by the decimal string of a short id. The table is
 * filled either from raw bytes passed to loadImage or on demand by getSlot, which tries record
 * storage, then bundled resources, then a slot fetch. The static initializer builds empty tables
 * through clearImages. reset and clears set both tables to null, so clearImages must run again
 * before any lookup.
 */
package app.ui10;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static CacheTable index;
    public static CacheTable pageId;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        ModuleInit.prepare(22);
        clearImages();
    }

    public static SlotTableBase getImage(short s) {
        SlotTableBase slot;
        // A missing id gets a new slot, stored before loadSlot is called, so later calls for the
        // same id reuse that object.
        if ((slot = (SlotTableBase) index.get(String.valueOf(s))) == null) {
            slot = new SlotTableBase();
            index.put(String.valueOf(s), slot);
            SlotManager.getSlotTable().loadSlot(s);
        }
        return slot;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String str) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // The mask starts at 112 and grows by 17 per position, so index 2 uses 146; applying
            // the method twice restores the input.
            charArray[i] ^= 112 + i * 17;
        }
        return new String(charArray);
    }

    public static void reset() {
        index = null;
        pageId = null;
    }

    public static void clearImages() {
        index = new CacheTable();
        pageId = new CacheTable();
    }

    public static void loadImage(short s, byte[] data) {
        // Any exception, such as unreadable image bytes, is swallowed, and the entry stays in the
        // table.
        try {
            ImageEntry entry;
            if ((entry = (ImageEntry) index.get(String.valueOf(s))) == null) {
                entry = new ImageEntry();
            }
            index.put(String.valueOf(s), entry);
            // Empty data stores no image but stamps loadedAt in seconds, which holds back
            // getSlot's resource and fetch fallback for over ten seconds.
            if (data.length > 0) {
                entry.image = Image.createImage(data, 0, data.length);
            } else {
                entry.loadedAt = (int) (System.currentTimeMillis() / 1000);
            }
            System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    public static ImageEntry getSlot(short s) {
        try {
            ImageEntry entry;
            if ((entry = (ImageEntry) index.get(String.valueOf(s))) == null || (entry != null && entry.image == null)) {
                if (entry == null) {
                    entry = new ImageEntry();
                    index.put(String.valueOf(s), entry);
                }
                entry.image = ImageDecoder.decode(RecordStorage.read(new StringBuffer().append(decodeString("")).append(s).toString()));
                // retry at most every 10 seconds while the image is still missing
                if (entry.image == null && (System.currentTimeMillis() / 1000) - ((long) entry.loadedAt) > 10) {
                    entry.loadedAt = (int) (System.currentTimeMillis() / 1000);
                    // Negative ids skip the bundled-resource lookup.
                    if (s >= 0) {
                        entry.image = ResourceImages.load(new StringBuffer().append(decodeString("")).append(s).append(decodeString("")).toString());
                    }
                    // A fetch is requested only when the app state reports ready, and loadedAt is
                    // stamped again after the call.
                    if (entry.image == null && AppState.instance().ready) {
                        SlotManager.getSlotTable().fetchSlot(s);
                        entry.loadedAt = (int) (System.currentTimeMillis() / 1000);
                    }
                    System.currentTimeMillis();
                }
            }
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    public static void clears() {
        index = null;
        pageId = null;
    }
}
