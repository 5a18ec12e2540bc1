/*
 * Keeps two static tables keyed by the decimal string of a short id: one of image slots and one of
 * codec states. getCodec creates missing codec states and asks for their data. put stores raw
 * bytes as an image. load fills a slot from the resource store, then a file, then a network
 * request. resetCaches and clears null both tables, so init must run again before later calls;
 * until then getCodec throws NullPointerException, put fails silently and load returns null.
 */
package app.input;

import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static SlotMap slots;
    public static SlotMap codecs;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.ensure(22);
        init();
    }

    /**
     * The new state is stored before data is requested, so while the table lives each id triggers
     * one request and later calls get the same object.
     */
    public static CodecState getCodec(short id) {
        CodecState codec = (CodecState) codecs.get(String.valueOf(id));
        if (codec == null) {
            codec = new CodecState();
            codecs.put(String.valueOf(id), codec);
            ResourceRequests.getInstance().requestData(id);
        }
        return codec;
    }

    // Decodes an obfuscated string literal (XOR with a position-dependent key).
    private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key at index i is 112 + 17*i, so index 2 uses 146; applying the method twice
            // returns the input.
            chars[i] = (char) ((int) chars[i] ^ (112 + i * 17));
        }
        return new String(chars);
    }

    public static void resetCaches() {
        slots = null;
        codecs = null;
    }

    public static void init() {
        slots = new SlotMap();
        codecs = new SlotMap();
    }

    /**
     * The slot is stored before decoding, so a decode failure, which is swallowed, still leaves an
     * image-less slot. Empty data stamps the current second, which restarts load's 10-second retry
     * wait.
     */
    public static void put(short id, byte[] data) {
        try {
            SlotTableBase slot = (SlotTableBase) slots.get(String.valueOf(id));
            if (slot == null) {
                slot = new SlotTableBase();
            }
            slots.put(String.valueOf(id), slot);
            if (data.length > 0) {
                slot.image = Image.createImage(data, 0, data.length);
            } else {
                slot.loadedAt = (int) (System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception exception) {
        }
    }

    public static SlotTableBase load(short id) {
        try {
            SlotTableBase slot = (SlotTableBase) slots.get(String.valueOf(id));
            if (slot == null || (slot != null && slot.image == null)) {
                if (slot == null) {
                    slot = new SlotTableBase();
                    slots.put(String.valueOf(id), slot);
                }
                // The store is read on every call while the image is missing; only the file and
                // network fallbacks are throttled.
                slot.image = ImageDecoder.decode(ResourceStore.read((new StringBuffer().append(decodeText("")).append(id)).toString()));
                // A missing image is looked up again at most every 10 seconds.
                if (slot.image == null && (System.currentTimeMillis() / 1000L) - slot.loadedAt > 10L) {
                    slot.loadedAt = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip the file lookup but can still trigger a network request.
                    if (id >= 0) {
                        slot.image = ImageFiles.load((new StringBuffer().append(decodeText("")).append(id).append(decodeText("")).toString()));
                    }
                    if (slot.image == null && AppState.get().online) {
                        ResourceRequests.getInstance().requestImage(id);
                        slot.loadedAt = (int) (System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            return slot;
        } catch (Exception exception) {
            return null;
        }
    }

    public static void clears() {
        slots = null;
        codecs = null;
    }

}
