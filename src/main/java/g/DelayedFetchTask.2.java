package g;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

    public static boolean attempt;
    public static boolean isRunning;
    public static boolean pending;
    public static boolean enabled;

    public static int countdown;
    private static Image frameImage;
    private int[] frameDelays;

    public static void schedule(String key, int firstIndex, Object firstData, int secondIndex, Object secondData) {
        TaskWrapper first = new TaskWrapper(Labels.channel, level, firstIndex, firstData);
        // Shares the first wrapper's index and data and differs only by its empty label.
        TaskWrapper blank = new TaskWrapper("", level, firstIndex, firstData);
        TaskWrapper second = new TaskWrapper(Labels.fallback, level, secondIndex, secondData);
        Settings.dispatch(key, first, blank, second);
        dirty3 = flag;
    }

    // Counts down while running and stops once the counter drops below zero.
    public static void tick() {
        // The decrement happens only while running, so a countdown of 2 stops on the third tick
        // and leaves countdown at -1.
        if (isRunning && --countdown < 0) {
            isRunning = false;
        }
    }
}
