/*
 * Holds shared static status fields, forwards numeric reports to the controller, and answers two
 * toggle commands while passing every other command to the command handler. Loading the class
 * registers it with Static, waits 3 ms and runs init to create the shared instance. The methods
 * init, reset and clears each rewrite the shared fields.
 */
package app;

public class Reporter {
    public static Reporter instance;
    public static boolean ready;
    public static int count;
    public static int total;
    public static int last;
    public static boolean sleeping;
    public static boolean active;
    public static boolean started;
    public static boolean paused;
    public static boolean done;
    public static boolean closed;
    public static int level;
    public static boolean idle;
    public static boolean waiting;

    /**
     * Runs from the static initializer, so loading the class blocks for the 3 ms pause before init
     * sets the fields.
     */
    public static void cinitclone() {
        pause(3L);
        init();
    }

    // Waits once if nothing is queued yet, then hands the report on.
    public static void report(int phase, int index) {
        // Sleeps at most once, for 4 s, and only when the queue is empty on entry; an interrupt
        // cuts the wait short and the report is still forwarded.
        if (MessageQueue.queue.size() <= 0) {
            try{ Thread.sleep(4000L); }catch(InterruptedException e1){}
        }
        Controller.getInstance().report(phase, index);
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Position i uses the key 71 + 30*i, so chars 0, 1 and 2 are XORed with 71, 101 and
            // 131; running decode twice restores the input.
            chars[i] = (char) (chars[i] ^ (71 + i * 30));
        }
        return new String(chars);
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

    public static void init() {
        instance = new Reporter();
        ready = false;
        count = 0;
        total = 0;
        // last starts at -1 here, while reset and clears set it to 0.
        last = -1;
        sleeping = false;
        active = false;
        started = false;
        paused = false;
        done = false;
        closed = false;
        idle = false;
    }

    public final boolean report(final String event) {
        // The idle flag picks which of two decoded prefixes is sent and is flipped afterwards, so
        // repeated matches alternate; the second branch does the same with waiting. A null event
        // throws NullPointerException.
        if (event.equals(decode(""))) {
            MessageQueue.send((idle ? decode("") : decode(""))
                              + decode(""));
            idle = !idle;
            return true;
        }
        if (event.equals("")) {
            MessageQueue.send((waiting ? decode("") : decode(""))
                              + decode(""));
            waiting = !waiting;
            return true;
        }

        return CommandHandler.instance.handle(event);
    }

    public static void reset() {
        instance = null;
        ready = false;
        count = 0;
        total = 0;
        last = 0;
        sleeping = false;
        active = false;
        started = false;
        paused = false;
        done = false;
        closed = false;
        level = 0;
        idle = false;
    }

    /**
     * Does the same as reset, and also clears waiting.
     */
    public static void clears() {
        instance = null;
        ready = false;
        count = 0;
        total = 0;
        last = 0;
        sleeping = false;
        active = false;
        started = false;
        paused = false;
        done = false;
        closed = false;
        level = 0;
        idle = false;
        waiting = false;
    }

    static {
        Static.regClass(17);
        cinitclone();
    }
}
