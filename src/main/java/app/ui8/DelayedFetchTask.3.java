/*
 * Holds a screen's shared state in static fields: sound, vibration, pause and finish flags, three
 * 14-entry slot arrays, icons and a selection index; reset() restores starting values and start()
 * hands control to Scheduler.
 */
package app.ui8;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean paused;
    public static boolean soundOn;
    public static boolean vibrationOn;
    public static boolean finished;
    public static boolean redrawPending;
    public static boolean[] slotFlags;
    private static boolean[] slotVisited;
    public static boolean[] slotSelected;
    public static int selection;
    private static int counter;
    private static Image background;
    public static Image[] icons;
    public static int selectedIndex;
    private static long lastTime;
    private int[] values;
    public static boolean busy;

    // Restores every static field to its starting state.
    public static void reset() {
        paused = false;
        soundOn = true;
        vibrationOn = true;
        finished = false;
        redrawPending = false;
        // The three slot arrays are reallocated together at one length, so an index valid in one
        // is valid in all.
        slotFlags = new boolean[14];
        slotVisited = new boolean[14];
        slotSelected = new boolean[14];
        slotRecords = new SlotRecord[4];
        pendingRequest = new RequestState();
        counter = 0;
        icons = new Image[2];
        // Starts at -1, which indexes no array here.
        selectedIndex = -1;
        lastTime = 0L;
        busy = false;
        loading = false;
        // reset() leaves selection untouched, so its earlier value carries into savedSelection.
        savedSelection = selection;
    }

    public static void init() {
    }

    public static void start() {
        Scheduler.enabled = 500;
        // All three viewport arguments are passed as null.
        Scheduler.handleKeyPressed(TaskTargets.defaultTarget, (Viewport) null, (Viewport) null, (Viewport) null);
        GameScreen = TC;
        Scheduler.TaskRunner = true;
    }
}
