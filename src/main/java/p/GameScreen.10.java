/*
 * Keeps one shared set of screen state in static fields, so every piece of code that touches the
 * class sees the same flags, arrays, counters and references. clears() puts each of them back to
 * false, zero or null in a single pass, leaving the screen in a known empty state before it is
 * used again.
 */
package p;

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean running;
    public static boolean paused;
    public static boolean loaded;
    public static boolean dirty;
    public static boolean visible;
    public static boolean ready;
    public static boolean pending;
    public static boolean locked;
    public static boolean busy;
    public static boolean finished;
    /**
     * These arrays become null after clears(), so they must be allocated again before any element
     * is read or written, or the access throws NullPointerException.
     */
    public static boolean[] toggles;
    private static boolean[] slotFlags;
    public static boolean[] markers;
    public static boolean waiting;
    public static boolean closing;
    public static boolean started;
    public static boolean active;

    /** Resets all static state to its default values. */
    public static void clears() {
        running = false;
        paused = false;
        loaded = false;
        dirty = false;
        visible = false;
        ready = false;
        pending = false;
        locked = false;
        busy = false;
        finished = false;
        stateTable = null;
        toggles = null;
        slotFlags = null;
        markers = null;
        waiting = false;
        closing = false;
        started = false;
        counter = 0;
        step = 0;
        posX = 0;
        posY = 0;
        buffer = null;
        bufferPos = 0;
        mode = 0;
        active = false;
        requested = false;
        // Time fields go back to 0L, so a difference taken against them before they are set again
        // is measured from zero.
        startTime = 0L;
        lastTime = 0L;
        expired = false;
        retries = 0;
        score = 0;
        level = 0;
        frame = 0;
        images = null;
        sprites = null;
        font = null;
        data = null;
        text = null;
        lines = null;
        menu = null;
        items = null;
        names = null;
        values = null;
        table = null;
        cache = null;
        selected = 0;
        scroll = 0;
        listener = null;
        instance = null;
        queue = null;
        width = 0;
        height = 0;
        depth = 0;
        timeout = 0L;
        phase = 0;
        screen = null;
        background = null;
        message = null;
        title = null;
        caption = null;
        status = null;
        shown = false;
        hidden = false;
        // Setting this reference to null does not stop a thread that is already running.
        thread = null;
        delay = 0;
        elapsed = 0;
        lastTick = 0L;
        nextTick = 0L;
    }
}
