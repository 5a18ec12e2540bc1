/*
 * Counts polls in static state, starting a TimedKey thread for this instance when none is flagged
 * running, and from the seventh poll on refreshing GameScreen and updating view or secondaryView
 * by a Lookup result; clears resets counter and flag.
 */
package app.ui6;

public final class PollingWorker extends GameCanvas {

    public static int index;
    private static boolean running;

    static {
        Static.regClass(63);
        initClass();
    }

    public static void initClass() {
        StateHolder.setState(15);
        init();
    }

    public static void init() { }

    public static void resetIndex() { index = 0; }

    public final void poll() {

        // Start the background worker once
        if (!running) {
            running = true;
            new Thread(new TimedKey(this)).start();
        }

        // The old value is compared, so index values 0 to 5 skip and the seventh call passes.
        if (index++ > 5) {
            int idx = Lookup.find(decode(""));
            // A non-negative lookup result picks view, otherwise secondaryView.
            if (idx >= 0) {
                GameScreen.refresh();
                GameScreen.view.update();
                return;
            }
            GameScreen.refresh();
            GameScreen.secondaryView.update();
        }
    }

    // XOR-decodes a string with a position-dependent key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ (i * 30 + 95));
        }
        return new String(cs);
    }

    public static void clears() {
        index = 0;
        running = false;
    }
}
