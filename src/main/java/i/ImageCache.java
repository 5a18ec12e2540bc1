/*
 * Caches decoded images and stream states in two BufferProcessor pools, each keyed by the decimal
 * string of a short id, and the static initializer creates both pools through initPools. loadImage
 * looks an id up, then tries a record-store decode, a jar resource and finally a download request,
 * throttling these fallbacks with loadedAt. putImage stores bytes handed in from outside, and
 * getSlot creates a slot on first use and requests it. setups and clears null both pools, so
 * initPools must run again before further calls.
 */
package i;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static BufferProcessor bp;
    public static BufferProcessor pb;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        TimeWindowSleeper.setIndex(22);
        initPools();
    }

    /**
     * The first lookup creates and stores an empty StreamState and asks Downloader for it; later
     * calls return that same object without another request.
     */
    public static StreamState getSlot(short i) {
        StreamState l = (StreamState) pb.get(String.valueOf(i));
        if (l == null) {
            l = new StreamState();
            pb.put(String.valueOf(i), l);
            Downloader.getInstance().requestSlot(i);
        }
        return l;
    }

    // Each char is XORed with a position-dependent key.
    private static String unscramble(String value) {
        char[] tmp = value.toCharArray();
        for (int i = 0; i < tmp.length; i++)
            tmp[i] = (char) (tmp[i] ^ (112 + (i * 17)));
        return new String(tmp);
    }

    public static void setups() {
        bp = null;
        pb = null;
    }

    public static void initPools() {
        bp = new BufferProcessor();
        pb = new BufferProcessor();
    }

    public static void putImage(short imId, byte[] data) {
        try {
            CodecState iss = (CodecState) bp.get(String.valueOf(imId));
            if (iss == null) iss = new CodecState();
            bp.put(String.valueOf(imId), iss);
            if (data.length > 0) {
                iss.imageData = Image.createImage(data, 0, data.length);
            } else {
                // Empty data keeps imageData as it is and stamps loadedAt, which holds off
                // loadImage's fallbacks for more than ten seconds.
                iss.loadedAt = (int) (System.currentTimeMillis() / 1000);
            }
            System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the cached entry once imageData is set, an entry whose imageData may still be null,
     * or null if anything throws.
     */
    public static CodecState loadImage(short imId) {
        try {
            CodecState iss = null;
            long now;
            iss = (CodecState) bp.get(String.valueOf(imId));
            if (iss == null || (iss != null && iss.imageData == null)) {
                if (iss == null) {
                    iss = new CodecState();
                    bp.put(String.valueOf(imId), iss);
                }
                iss.imageData = ImageDecoder.decode(RecordData.read(
                        unscramble("") + imId));
                now = System.currentTimeMillis() / 1000;
                // Retry the fallbacks at most once every 10 seconds.
                if (iss.imageData == null && (now - iss.loadedAt) > 10) {
                    iss.loadedAt = (int) (System.currentTimeMillis() / 1000);
                    if (imId >= 0) {
                        iss.imageData = JarImages.load(
                                unscramble("") + imId + unscramble(""));
                    }
                    if (iss.imageData == null && Network.getInstance().connected) {
                        Downloader.getInstance().requestImage(imId);
                        iss.loadedAt = (int) (System.currentTimeMillis() / 1000);
                    }
                    System.currentTimeMillis();
                }
            }
            return iss;
        } catch (Exception ce) {
            return null;
        }
    }

    public static void clears() {
        bp = null;
        pb = null;
    }
}
