/*
 * Shared screen state lives in static fields, so every GameScreen object and any other code
 * reading them see the same values. resetState puts all of it back to defaults: false for flags,
 * zero for counters and times, and null for arrays, images and other references.
 */
package game;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean started;
    public static boolean paused;
    public static boolean loaded;
    public static boolean visible;
    public static boolean focused;
    public static boolean active;
    public static boolean changed;
    public static boolean ready;
    public static boolean hidden;
    /**
     * These arrays are null after resetState until other code assigns them, so readers must handle
     * null.
     */
    public static boolean[] flagArray;
    /**
     * Unlike its public neighbours, this array is private, so only code in this class can read or
     * replace it.
     */
    private static boolean[] selectedArray;
    public static boolean[] markArray;
    public static boolean checked;
    public static boolean locked;
    public static boolean muted;
    public static int level;

    // Resets the shared static state to its defaults.
    public static void resetState() {
        // Each assignment stands alone, so the order of these lines has no effect.
        started = false;
        paused = false;
        loaded = false;
        visible = false;
        focused = false;
        active = false;
        changed = false;
        ready = false;
        hidden = false;
        savedFlags = null;
        flagArray = null;
        selectedArray = null;
        markArray = null;
        checked = false;
        locked = false;
        muted = false;
        level = 0;
        tileIndex = 0;
        cursorPos = 0;
        cursorCol = 0;
        logoImage = null;
        listIndex = 0;
        ticks = 0;
        showLabels = false;
        showHints = false;
        lastTickTime = 0L;
        lastFrameTime = 0L;
        pageLoaded = false;
        count = 0;
        rateLimitMillis = 0;
        sweepIntervalMs = 0;
        target = 0;
        cellWidth = null;
        cellHeight = null;
        cursor = null;
        frames = null;
        currentIndex = null;
        stringTable = null;
        settingsState = null;
        dirty = null;
        lastFrame = null;
        limitMillis = null;
        keyCodes = null;
        frameDelays = null;
        offset = 0;
        frameIndex = 0;
        menuItems = null;
        // Nulling references here releases this class's hold on those objects, so they can be
        // collected if nothing else refers to them.
        instance = null;
        textLines = null;
        scrollY = 0;
        selection = 0;
        itemCount = 0;
        startTime = 0L;
        menuIndex = 0;
        background = null;
        tiles = null;
        sprites = null;
        icons = null;
        fonts = null;
        frameImages = null;
        cacheEnabled = false;
        enabled = false;
        messages = null;
        animStep = 0;
        retryCount = 0;
        // Pause and resume times go back to 0L, like the other timestamps above.
        pauseTime = 0L;
        resumeTime = 0L;
    }
}
