package app.ui10;

public class Reporter {

    public static Reporter current;
    public static boolean GcReleaseTask;
    public static int ClampedSelectTask;
    public static int count;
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
        // Runs once at class initialization: registers through Static.regClass, then initStatics
        // rebuilds the shared state.
        Static.regClass(17);
        initStatics();
    }
    public static void initStatics() {
        // Sleeps 3 ms before reset replaces current with a new instance.
        pause(3);
        reset();
    }

    // Waits once if the queue is still empty, then hands the request on.
    public static void delayedFetch(int t, int ms) {
        // Sleeps 4000 ms only when the queue is empty; an interrupt is swallowed and ends the wait
        // early, and fetch is called either way.
        if (DelayedFetchTask.queue.size() <= 0) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
            }
        }
        StringConstants.getInstance().fetch(t, ms);
    }

    // XOR-decodes an obfuscated string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with a key that grows by 30 per index, e.g. index 0 uses 71 and
            // index 2 uses 131, so applying it twice restores the input.
            chars[i] = (char) (chars[i] ^ (71 + i * 30));
        }
        return new String(chars);
    }

    public static void pause(long sleep) {
        try {
            // Any exception, including an interrupt, is ignored, so callers always continue.
            Thread.sleep(sleep);
        } catch (Exception e) {
        }
    }

    public static void reset() {
        // Unlike cleanup and clears, level becomes -1 here, and tags and dirty3 keep their
        // previous values.
        current = new Reporter();
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        count = 0;
        level = -1;
        TimeWindowSleeper = false;
        text = false;
        AppMidlet = false;
        dirty2 = false;
        instance = false;
        enabled = false;
        dirty4 = false;
    }

    public final boolean report(String str) {
        // str must be non-null. On a match, the message posted depends on the flag, which is then
        // flipped, so repeated matching calls alternate between two messages and return true
        // without the handler.
        if (str.equals(decode(""))) {
            DelayedFetchTask.
                    post((dirty4 ? decode("") : decode("")) + decode(""));
            dirty4 = !dirty4;
            return true;
        }

        if (str.equals("")) {
            DelayedFetchTask.
                    post((dirty3 ? decode("") : decode("")) + decode(""));
            dirty3 = !dirty3;
            return true;
        }
        // Every other string goes to ReportHandler.active, whose result is returned.
        return ReportHandler.active.handle(str);
    }

    public static void cleanup() {
        // Drops current to null and zeroes level and tags, but dirty3 keeps its value.
        current = null;
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        count = 0;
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

    public static void clears() {
        // Same as cleanup, except dirty3 is cleared too.
        current = null;
        GcReleaseTask = false;
        ClampedSelectTask = 0;
        count = 0;
        level = 0;
        TimeWindowSleeper = false;
        text = false;
        AppMidlet = false;
        dirty2 = false;
        instance = false;
        enabled = false;
        dirty3 = false;
        tags = 0;
        dirty4 = false;
    }
}
