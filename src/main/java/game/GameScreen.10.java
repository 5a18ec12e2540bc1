package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    // Public static fields
    public static boolean busy;
    public static boolean focused;
    public static boolean enabled;
    public static boolean shuffle;
    public static boolean lockOut;
    public static boolean[] itemPickedUp;
    private static boolean[] itemGroup;
    public static boolean[] enabledGroup;
    public static int currentIndex;
    private static int counter;
    private static Image background;
    public static Image[] icons;
    public static int selection;
    private static long lastTime;
    private int[] values;
    public static boolean loaded;

    // Resets the static screen state to its defaults
    public static void resetState() {
        busy = false;
        focused = true;
        enabled = true;
        shuffle = false;
        lockOut = false;
        // Fresh 14-entry arrays replace the old ones; references held elsewhere keep the previous
        // contents.
        itemPickedUp = new boolean[14];
        itemGroup = new boolean[14];
        enabledGroup = new boolean[14];
        slots = new Slot[4];
        tracker = new Tracker();
        counter = 0;
        icons = new Image[2];
        selection = -1;
        lastTime = 0L;
        loaded = false;
        dirty = false;
        // currentIndex is not reset here, so savedIndex keeps the index that was current before
        // the call.
        savedIndex = currentIndex;
    }

    public static void idle() {}

    public static void showPanel() {
        // Height is set before open, and activePanel and shown change only after open returns.
        panel.height = 500;
        panel.open(Modes.defaultMode,
                (Listener) null,
                (Listener) null,
                (Listener) null);
        activePanel = panel;
        panel.shown = true;
    }
}
