/*
 * Holds the screen's state in static fields shared by every caller, plus a reset routine. clears
 * sets each flag it touches to false, each counter and timestamp to zero, and each object or array
 * reference to null, so the next run starts from defaults.
 */
package d;

/**
 * Because the state is static, every instance and any other class reads and writes the same
 * values.
 */
public final class GameScreen
extends ScreenBase
implements Listener {
    public static boolean initialized;
    public static boolean resourcesLoaded;
    public static boolean running;
    public static boolean paused;
    public static boolean dialogVisible;
    public static boolean menuOpen;
    public static boolean menuClosing;
    public static boolean inputLocked;
    public static boolean transitionPending;
    public static boolean transitionActive;
    /**
     * The three key arrays are null after clears, so they must be allocated again before any index
     * is read.
     */
    public static boolean[] keyStates;
    private static boolean[] keyPressed;
    public static boolean[] keyReleased;
    public static boolean touchActive;
    public static boolean touchMoved;
    public static boolean finished;
    public static boolean exitRequested;

    // Resets all static state back to its defaults.
    public static void clears() {
        initialized = false;
        resourcesLoaded = false;
        running = false;
        paused = false;
        dialogVisible = false;
        menuOpen = false;
        menuClosing = false;
        inputLocked = false;
        transitionPending = false;
        transitionActive = false;
        // The saved copy of key states is dropped together with the live key arrays, so no stale
        // keys survive a reset.
        savedKeyStates = null;
        keyStates = null;
        keyPressed = null;
        keyReleased = null;
        touchActive = false;
        touchMoved = false;
        finished = false;
        tickDelta = 0;
        tickCount = 0;
        tickStart = 0;
        tickEnd = 0;
        tickListener = null;
        tickRate = 0;
        tick = 0;
        exitRequested = false;
        saveRequested = false;
        lastUpdateTime = 0L;
        startTime = 0L;
        loadRequested = false;
        saveSlot = 0;
        score = 0;
        level = 0;
        lives = 0;
        player = null;
        camera = null;
        world = null;
        font = null;
        background = null;
        overlay = null;
        hud = null;
        hudText = null;
        dialog = null;
        dialogText = null;
        menu = null;
        menuItems = null;
        selectedIndex = 0;
        scrollOffset = 0;
        currentScene = null;
        // Nulling the stored instance removes this static reference to the previous screen object.
        instance = null;
        messageQueue = null;
        messageCount = 0;
        cursorX = 0;
        cursorY = 0;
        lastInputTime = 0L;
        inputCode = 0;
        texture = null;
        textureCache = null;
        sprite = null;
        spriteSheet = null;
        spriteFrames = null;
        animation = null;
        animating = false;
        animationDone = false;
        animationCallback = null;
        animationFrame = 0;
        elapsedFrames = 0;
        lastFrameTime = 0L;
        frameTime = 0L;
    }
}
