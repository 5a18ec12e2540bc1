package app;

/**
 * Every field declared here is static, so all instances share one copy that persists until
 * clears() runs.
 */
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean labelB;
    public static boolean dirty;
    public static boolean text;
    public static boolean dirty2;
    public static boolean count;
    public static boolean counterEleven;
    public static boolean paused;
    public static boolean visible;
    public static boolean loaded;
    public static boolean ready;
    public static boolean[] slotValues;
    /**
     * Private, so outside code can reset it only through clears().
     */
    private static boolean[] slotStates;
    public static boolean[] keyStates;
    public static boolean keysLocked;
    public static boolean keysReleased;
    public static boolean active;
    public static boolean finished;

    // Resets the shared static state to its defaults.
    public static void clears() {
        labelB = false;
        dirty = false;
        text = false;
        dirty2 = false;
        count = false;
        counterEleven = false;
        paused = false;
        visible = false;
        loaded = false;
        ready = false;
        // Arrays become null rather than empty, so code using slotValues, slotStates or keyStates
        // after this call must allocate them or check for null first.
        pendingItems = null;
        slotValues = null;
        slotStates = null;
        keyStates = null;
        keysLocked = false;
        keysReleased = false;
        active = false;
        scrollOffset = 0;
        scrollTarget = 0;
        scrollMin = 0;
        scrollMax = 0;
        scrollItems = null;
        scrollCount = 0;
        scrollIndex = 0;
        finished = false;
        finishPending = false;
        startTime = 0L;
        lastTime = 0L;
        finishShown = false;
        finishTicks = 0;
        frameCount = 0;
        state = 0;
        subState = 0;
        // Dropping these references lets the objects be garbage-collected once nothing else holds
        // them.
        currentScreen = null;
        previousScreen = null;
        nextScreen = null;
        titleText = null;
        messageText = null;
        inputText = null;
        promptText = null;
        promptHint = null;
        dialog = null;
        dialogButtons = null;
        menu = null;
        resources = null;
        selectedIndex = 0;
        menuIndex = 0;
        listener = null;
        instance = null;
        menuItems = null;
        menuCount = 0;
        width = 0;
        height = 0;
        createdAt = 0L;
        depth = 0;
        image = null;
        imageName = null;
        font = null;
        fontName = null;
        fontStyle = null;
        fontCache = null;
        soundEnabled = false;
        vibrationEnabled = false;
        player = null;
        volume = 0;
        retryCount = 0;
        lastUpdate = 0L;
        nextUpdate = 0L;
    }
}
