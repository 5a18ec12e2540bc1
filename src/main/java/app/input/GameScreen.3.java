/*
 * Holds static screen flags, boolean arrays and image slots, which initState resets to fixed
 * starting values; startGame then configures the start view and makes it the active view.
 */
package app.input;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    private static int cacheSize;
    private static long startTime;

    public static boolean dirty;
    public static boolean dirty3;
    public static boolean dirty4;

    public static boolean[] boolArrayThree;
    public static int screenHeight;
    private static Image logoImage;
    public static Image[] tileMap;
    private int[] pageIds;

    public static boolean cacheValid;
    public static boolean[] tags;
    public static boolean pageLoaded;
    private static boolean[] boolArrayTwo;

    public static int listIndex;

    public static boolean needsReload;

    /**
     * Each call replaces the arrays with fresh ones: the three boolean arrays get 14 false
     * entries, the cache slots 4 and tileMap 2 empty images, dropping any earlier contents.
     */
    public static void initState() {
        dirty = false;
        cacheValid = true;
        dirty3 = true;
        dirty4 = false;
        needsReload = false;
        pageLoaded = false;
        tags = new boolean[14];
        boolArrayTwo = new boolean[14];
        boolArrayThree = new boolean[14];
        cacheSlots = new CacheSlotData[4];
        screenState = new ScreenState();
        cacheSize = 0;
        tileMap = new Image[2];
        screenHeight = -1;
        startTime = 0L;
        busy = false;
        // listIndex itself is never reset here, so its current value carries across a reset into
        // savedListIndex.
        savedListIndex = listIndex;
    }

    public static void releaseStrings() {
    }

    // Configures the start view and makes it the active one.
    public static void startGame() {
        startView.delay = 500;
        // The casts give each null argument the ActionHandler type, so no handlers are passed.
        startView.configure(SharedData.defaultValue,
                (ActionHandler) null,
                (ActionHandler) null,
                (ActionHandler) null);
        activeView = startView;
        startView.enabled = true;
    }
}
