/*
 * Keeps a lazily created shared list of PoolEntry records, a separate list of key strings and a
 * cursor index that walks the entry list with wrap-around. The constructor seeds four entries with
 * fixed type numbers and default lines. put() finds an entry by key, or appends a new one through
 * create(), and then sets its text. The string list is managed on its own by addIfAbsent, contains
 * and remove, which all match with equals.
 */
package app.ui10;

public final class CircularHistory {

    /**
     * Holds the instance returned by getInstance; resetInstance, clears and initFlags null it so
     * the next getInstance call builds a fresh, reseeded one.
     */
    private static CircularHistory AppMidlet;
    public ObjectVector history = null;
    public ObjectVector text = null;
    /**
     * Cursor into history that current() reads; next, previous and last keep it within 0..size-1,
     * but setIndex stores any value unchecked.
     */
    public int index = 0;
    public static boolean
            ready,
            StringConstants;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void reserved() {
    }

    public CircularHistory() {
        history = new ObjectVector();
        text = new ObjectVector();
        history.addElement(new PoolEntry(ConstantStrings.names[0], 0));
        history.addElement(new PoolEntry(ConstantStrings.pairs[0], 1));
        history.addElement(new PoolEntry(ConstantStrings.tags[0], 3));
        history.addElement(new PoolEntry(ConstantStrings.keys[0], 4));

        // Fill the initial entries with their default lines
        PoolEntry find;

        // These lookups rely on the four keys added just above, since find returns null for an
        // unknown key.
        find = find(ConstantStrings.tags[0]);
        find.setText("c8" + ConstantStrings.tags[(1)]);
        find.setText("c8" + ConstantStrings.tags[(2)]);
        find.setText("c8" + ConstantStrings.tags[(3)]);
        find = find(ConstantStrings.pairs[0]);
        find.setText("c8" + ConstantStrings.pairs[(1)]);

        find = find(ConstantStrings.keys[0]);
        find.setText("c8" + ConstantStrings.keys[(1)]);

        find = find(ConstantStrings.names[0]);
        find.setText("c8" + ConstantStrings.names[(1)]);
    }

    public static void cinitclone() {
        StaticRegistry.register(58);
        reserved();
    }

    /**
     * Removes only the first equal string; addIfAbsent normally keeps duplicates out, so one
     * removal clears the key.
     */
    public final void remove(String id) {
        int max = text.size();
        for (int x = 0; x < max; ++x) {
            if (((String) text.elementAt(x)).equals(id)) {
                text.removeElementAt(x);
                return;
            }
        }
    }

    public final void put(String key, String log, String tag) {
        PoolEntry block = find(key);
        if (block == null) {
            block = create(key);
        }
        block.setText(log, tag);
    }

    // Moves forward, wrapping to the first entry
    public final void next() {
        ++index;
        // Example: with the four seeded entries, index 3 becomes 4, which exceeds 3, so it wraps
        // to 0.
        if (index > (history.size() - 1)) {
            index = 0;
        }
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final void last() {
        index = (history.size() - 1);
    }

    // Moves back, wrapping to the last entry
    public final void previous() {
        --index;
        if (index < 0) {
            // From 0 the cursor drops to -1 and wraps to size-1, which is 3 with four entries.
            index = (history.size() - 1);
        }
    }

    public final void updateIndex(PoolEntry entry) {
        // The entry must already be in history, because indexOf returns -1 otherwise.
        index = history.indexOf(entry);
    }

    public final PoolEntry current() {
        PoolEntry entry = (PoolEntry) history.elementAt(index);
        return entry;
    }

    public final boolean contains(String channel) {
        int max = text.size();
        for (int x = 0; x < max; ++x) {
            if (((String) text.elementAt(x)).equals(channel)) {
                return true;
            }
        }
        return false;
    }

    public final void addIfAbsent(String key) {
        if (contains(key)) {
            return;
        }
        text.addElement(key);
    }

    /**
     * Linear scan that returns the first entry whose key equals the argument, or null; put and the
     * constructor depend on that null.
     */
    public final PoolEntry find(String key) {
        int size = history.size();
        for (int x = 0; x < size; ++x) {
            PoolEntry entry = (PoolEntry) history.elementAt(x);
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public static CircularHistory getInstance() {
        if (AppMidlet == null) {
            AppMidlet = new CircularHistory();
        }
        return AppMidlet;
    }

    public static void resetInstance() {
        AppMidlet = null;
    }

    public static void clears() {
        AppMidlet = null;
        ready = false;
        StringConstants = false;
        level = false;
        TimeWindowSleeper = false;
    }

    public static void initFlags() {
        AppMidlet = null;
        ready = false;
        StringConstants = false;
        level = false;
        TimeWindowSleeper = false;
    }

    public final PoolEntry create(String key) {
        PoolEntry entry = null;
        // Created entries get type 2, unlike the seeded 0, 1, 3 and 4, and are appended at the
        // end, so existing cursor positions stay valid.
        entry = new PoolEntry(key, 2);
        // New entries get the default line unless the shared state flag is set
        if (!AppState.initialized) {
            entry.setText("c2" + ConstantStrings.suffix);
        }
        history.addElement(entry);
        return entry;
    }

    public static boolean level;
    public static boolean TimeWindowSleeper;

}
