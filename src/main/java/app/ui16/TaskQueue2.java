/*
 * Keeps one shared queue object along with a set of static flags and counters, and forwards work
 * to other components. Loading the class registers it, pauses briefly and then runs reset, so the
 * fields start with reset's values. schedule hands its arguments to the dispatcher, and add hands
 * most strings to the string table. reset, resetState and clears each restore the fields, but to
 * slightly different defaults.
 */
package app.ui16;

public class TaskQueue2 {
    public static TaskQueue2 instance;
    public static boolean ready;
    public static int index;
    public static int count;
    public static int tick;
    public static boolean enabled;
    public static boolean changed;
    public static boolean pending;
    public static boolean locked;
    public static boolean busy;
    public static boolean failed;
    public static int total;
    public static boolean cancelled;
    public static boolean flushing;

    static {
        Static.regClass(17);
        // Runs after registration, so the static fields hold reset's values once class loading
        // finishes.
        cinitclone();
    }

    public static void cinitclone() {
        pause(3L);
        reset();
    }

    /**
     * Waits once if the reporter has no entries yet, then hands the values to the dispatcher.
     */
    public static void schedule(int i, int flag) {
        if (Reporter.entries.size() <= 0) {
            try {
                // 2000 * 2 is 4000 ms; if the sleep is interrupted, dispatch still runs and the
                // entries are not checked again.
                Thread.sleep(2000 * 2);
            } catch (InterruptedException interruptedexception) {
            }
        }
        Dispatcher.getInstance().dispatch(i, flag);
        return;
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        // Each char is XORed with 71 + 30*i, so index 0 uses 71 and index 1 uses 101; the compound
        // assignment narrows the int back to char.
        for (int i = 0; i < ac.length; i++)
            ac[i] ^= 71 + (i * 30);

        return new String(ac);
    }

    public static void pause(long longValue) {
        try {
            Thread.sleep(longValue);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void reset() {
        // Unlike resetState and clears, this creates a new instance instead of nulling it, sets
        // tick to -1, and leaves total and flushing unchanged.
        instance = new TaskQueue2();
        ready = false;
        index = 0;
        count = 0;
        tick = -1;
        enabled = false;
        changed = false;
        pending = false;
        locked = false;
        busy = false;
        failed = false;
        cancelled = false;
        return;
    }

    /**
     * Handles the two toggle commands itself; any other input is passed on to the string table.
     */
    public final boolean add(String s) {
        if (s.equals(decode(""))) {
            // The message is chosen from the flag's value before the toggle on the next line.
            Reporter.instance((new StringBuffer()).append(cancelled ? decode("") : decode("")).append(decode("")).toString());
            cancelled = !cancelled;
            return true;
        }
        if (s.equals("")) {
            Reporter.instance((new StringBuffer()).append(flushing ? decode("") : decode("")).append(decode("")).toString());
            flushing = !flushing;
            return true;
        }
        // For any other input, the boolean result comes from the string table.
        return StringTable2.instance.process(s);
    }

    /**
     * Matches clears except that flushing keeps its current value.
     */
    public static void resetState() {
        instance = null;
        ready = false;
        index = 0;
        count = 0;
        tick = 0;
        enabled = false;
        changed = false;
        pending = false;
        locked = false;
        busy = false;
        failed = false;
        total = 0;
        cancelled = false;
    }

    /**
     * Clears every static field, including flushing, and leaves instance null.
     */
    public static void clears() {
        instance = null;
        ready = false;
        index = 0;
        count = 0;
        tick = 0;
        enabled = false;
        changed = false;
        pending = false;
        locked = false;
        busy = false;
        failed = false;
        total = 0;
        cancelled = false;
        flushing = false;
    }

}
