/*
 * Holds screen state in static fields (boolean flags, three 14-entry flag arrays, a two-image
 * cache and frame timing) plus a per-instance tile map. reset() returns that state to its starting
 * values, and applyDefaults() sets the asset timeout, loads the common asset group and then marks
 * assets ready.
 */
package p;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

    public static boolean index;
    public static boolean pageId;
    public static boolean listIndex;
    public static boolean cacheValid;
    public static boolean dirty;
    public static boolean[] dirty3;
    private static boolean[] boolArrayTwo;
    public static boolean[] dirty4;
    public static int screenHeight;
    private static int count;
    private static Image logoImage;
    public static Image[] ImageCache;
    public static int cacheSize;
    private static long lastFrame;
    private int[] tileMap;
    public static boolean paused;

    // Restores the static state to its initial values.
    public static void reset() {
        index = false;
        // pageId and listIndex start true, while the other single flags start false.
        pageId = true;
        listIndex = true;
        cacheValid = false;
        dirty = false;

        dirty3 = new boolean[14];
        boolArrayTwo = new boolean[14];
        dirty4 = new boolean[14];
        slots = new Slot[4];
        loader = new Loader();
        count = 0;
        ImageCache = new Image[2];
        cacheSize = -1;
        lastFrame = 0L;
        paused = false;
        active = false;
        // reset never assigns screenHeight, so this copies whatever value it already holds.
        savedScreenHeight = screenHeight;
    }

    public static void noop() {}

    public static void applyDefaults() {
        // The timeout is assigned before load is called, and all three listeners are passed as
        // null.
        AssetBase.timeout = 500;
        AssetBase.load(AssetGroups.common,
                (LoadListener) null,
                (LoadListener) null,
                (LoadListener) null);
        activeAssets = assetBase;
        // The ready flag is set only after load returns and activeAssets has been assigned.
        AssetBase.ready = true;
    }
}
