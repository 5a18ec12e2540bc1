/*
 * Holds a set of public static flags, arrays and a counter, and offers one method that returns
 * them, together with further static slot, timer, frame, label, tree and paging fields, to zero,
 * false or null.
 */
package app;

public final class DelayedFetchTask
        extends ChannelConfig
        implements ObjectSink {
    public static boolean dirty;
    public static boolean dirty2;
    public static boolean dirty3;
    public static boolean dirty4;
    public static boolean enabled;
    public static boolean enabled2;
    public static boolean cacheValid;
    public static boolean cacheEnabled;
    public static boolean pageLoaded;
    public static boolean[] boolArrayTwo;
    /**
     * Private unlike its neighbours, yet cleared in resetState along with the public arrays.
     */
    private static boolean[] labelB;
    public static boolean[] atlas;
    public static boolean active;
    public static boolean ready;
    public static boolean closed;
    public static int count;

    // Puts the shared static state back to its initial values.
    public static void resetState() {
        // Chained assignment evaluates right to left, so all four flags end up false in one
        // statement.
        dirty = dirty2 = dirty3 = dirty4 = false;

        enabled = enabled2 = cacheValid = cacheEnabled = false;
        pageLoaded = false;
        slotValues = null;
        // The three arrays are dropped, not emptied, so any other reference to the same array
        // keeps its old contents.
        boolArrayTwo = labelB = atlas = null;
        active = ready = closed = false;
        count = 0;

        slotCount = 0;
        selectedSlot = 0;
        firstVisibleSlot = 0;
        slotLabels = null;
        scrollOffset = 0;
        cursorIndex = 0;
        paused = false;
        resumePending = false;
        startTime = 0L;
        lastTickTime = 0L;
        timerRunning = false;
        ticks = 0;
        frameIndex = 0;
        frameCount = 0;
        frameDelay = 0;
        frames = null;
        frameOffsets = null;
        lastFrame = null;
        background = null;
        backgroundLoader = null;
        frameSequencer = null;
        stringConstants = null;
        parsedValues = null;
        span = null;
        spanBounds = null;
        level = null;
        tags = null;
        tagCount = 0;
        levelIndex = 0;
        sleeper = null;
        instance = null;
        indexTable = null;
        indexSize = 0;
        screenWidth = 0;
        screenHeight = 0;
        limitMillis = 0L;
        keyByte = 0;
        labels = null;
        labelCache = null;
        cachedData = null;
        treeNode = null;
        treeRoot = null;
        tileImages = null;
        // Both flags go false, so after a reset neither a finished nor an in-progress load is
        // reported.
        loaded = false;
        loading = false;
        codecState = null;
        pageSize = 0;
        pageCount = 0;
        lastFetchTime = 0L;
        fetchDelay = 0L;
    }

}
