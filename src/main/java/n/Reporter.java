/*
 * Holds program-wide static flags and counters and routes text commands. Loading the class
 * registers it with Static.regClass(17), then cinitclone waits briefly and runs initFields. handle
 * deals with two commands itself, logging through TaskQueue and toggling dirty4 or dirty3, and
 * passes every other command to CommandDispatcher.instance. resetFields and clears set the fields
 * back to null, false or zero.
 */
package n;

public class Reporter {
    public static Reporter DelayedFetchTask;
    public static boolean GcReleaseTask;
    public static int ClampedSelectTask;
    public static int StringConstants;
    public static int level;
    public static boolean TimeWindowSleeper;
    public static boolean text;
    public static boolean AppMidlet;
    public static boolean dirty2;
    public static boolean instance;
    public static boolean enabled;
    public static int tags;
    public static boolean dirty4;
    public static boolean dirty3;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static void cinitclone() {
        // Sleeps 3 ms first, so the fields are set only after that wait.
        pause(3L);
        initFields();
    }

    /**
     * Waits at most once, for 4000 ms, and only when TaskQueue.pending is empty; the push then
     * happens whether or not anything arrived, and an interrupt just ends the wait early.
     */
    public static void enqueue(int logByte, int limit) {
        // Give the queue a moment to fill before pushing
        if (TaskQueue.pending.size() <= 0) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
        }
        Channel.getInstance().push(logByte, limit);
    }

    // Decodes a string by XOR with a key that grows with the character position
    private static String xorText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key at position i is 30*i+71, so positions 0, 1 and 2 use 71, 101 and 131;
            // applying the same XOR twice restores the input.
            chars[i] = (char) (((i * 30) + 71) ^ chars[i]);
        }
        return new String(chars);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    /**
     * Leaves tags and dirty3 at their current values and sets level to -1, whereas both reset
     * methods use 0.
     */
    public static void initFields() {
        DelayedFetchTask = new Reporter();
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        StringConstants = 0;
        level = -1;
        TimeWindowSleeper = false;
        text = false;
        AppMidlet = false;
        dirty2 = false;
        instance = false;
        enabled = false;
        dirty4 = false;
    }

    public final boolean handle(String command) {
        if (command.equals(xorText(""))) {
            // The message is built from the flag's state before it is flipped on the next line.
            TaskQueue.log((dirty4 ? xorText("") : xorText("")) + xorText(""));
            dirty4 = !dirty4;
            return true;
        }
        if (command.equals("")) {
            TaskQueue.log((dirty3 ? xorText("") : xorText("")) + xorText(""));
            dirty3 = !dirty3;
            return true;
        }
        return CommandDispatcher.instance.dispatch(command);
    }

    public static void resetFields() {
        DelayedFetchTask = null;
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        StringConstants = 0;
        level = 0;
        TimeWindowSleeper = false;
        text = false;
        AppMidlet = false;
        dirty2 = false;
        instance = false;
        enabled = false;
        tags = 0;
        dirty4 = false;
    }

    /**
     * Same as resetFields except that it also clears dirty3.
     */
    public static void clears() {
        DelayedFetchTask = null;
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        StringConstants = 0;
        level = 0;
        TimeWindowSleeper = false;
        text = false;
        AppMidlet = false;
        dirty2 = false;
        instance = false;
        enabled = false;
        tags = 0;
        dirty4 = false;
        dirty3 = false;
    }
}
