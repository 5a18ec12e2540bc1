package p;

public final class CacheState
        extends BaseScreen
        implements ObjectSink {
    private int text;
    private int dirty2;
    private static String[] tags;
    public static String index;
    public static String pageId;
    public static String count;
    public static String level;
    public static String dirty;

    // Builds a string of twelve random decimal digits.
    public static String digits() {
        String s = "";
        for (int i = 0; i < 12; i++) {
            String s1 = Integer.toString(RandomSource.nextInt(0,
                    9));
            s = s + s1;
        }
        return s;
    }

    /**
     * Nulls the shared static state but leaves dirty as it is; clears() also resets dirty.
     */
    public static void resetAll() {
        tags = null;
        index = null;
        pageId = null;
        count = null;
        level = null;
        lastResult = null;
        activeEntry = null;
        currentEntry = null;
        previousEntry = null;
        entryGrid = null;
    }

    /**
     * The registry is cleared only while the enabled setting is off, and is released in either
     * case.
     */
    private static void checkAndClear() {
        if (!Settings.get().enabled) {
            Registry.clear();
        }
        Registry.release();
    }

    /**
     * Same resets as resetAll(), plus dirty.
     */
    public static void clears() {
        tags = null;
        index = null;
        pageId = null;
        count = null;
        level = null;
        lastResult = null;
        activeEntry = null;
        currentEntry = null;
        previousEntry = null;
        entryGrid = null;
        dirty = null;
    }
}
