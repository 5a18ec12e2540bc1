/*
 * Keeps one lazily created shared instance that holds an ordered vector of PoolEntry objects and a
 * vector of message strings. The constructor seeds four entries from the ConstantStrings tables,
 * each with an opening line, and record appends content to an entry found by name, creating one
 * through add when no name matches. The cursor index moves with wraparound in next and previous,
 * is set by resetIndex, setIndex or setIndexOf, and is read by current. The text vector is kept
 * free of duplicates by addIfAbsent and queried or trimmed by contains and remove. initStatics and
 * clears reset the shared instance and the four static flags together.
 */
package app.ui3;

/**
 * Ring of {@link PoolEntry} items with a movable cursor, plus a list of
 * registered message strings.
 */
public final class CircularHistory {

    // PUBLIC INSTANCE FIELDS
    public ObjectVector history;
    public ObjectVector text;

    // PUBLIC STATIC FIELDS
    public static boolean busy;
    public static boolean locked;
    public static boolean paused;
    public static boolean visible;

    // PRIVATE STATIC FIELDS
    private static CircularHistory shared;

    // PUBLIC FIELDS
    public int index;

    // PUBLIC METHODS
    public final void record(String poolName, String content, String styledContent) {
        // Routes messages to the pool's PoolEntry, creating it on demand.
        PoolEntry entry;
        // The first entry whose name equals poolName is reused, so repeated calls with one name
        // keep adding lines to the same entry.
        if ((entry = findEntry(poolName)) == null) {
            entry = add(poolName);
        }
        entry.appendPrefixed(content, styledContent);
    }

    public final void addIfAbsent(String message) {
        // Registers a message in the text vector if not already present.
        for (int i = 0; i < text.size(); i++) {
            if (((String) text.elementAt(i)).equals(message)) {
                return;
            }
        }
        text.addElement(message);
    }

    public static void noop() {
        shared = null;
    }

    /**
     * Scans in insertion order and returns null when no name matches; record relies on that null
     * to decide to create an entry.
     */
    public final PoolEntry findEntry(String poolName) {
        for (int i = 0; i < history.size(); i++) {
            PoolEntry entry = (PoolEntry) history.elementAt(i);
            if (entry.name.equals(poolName)) {
                return entry;
            }
        }
        return null;
    }

    public final void resetIndex() {
        // Points the cursor at the last entry; with the four seeded entries plus two added ones,
        // index becomes 5.
        index = history.size() - 1;
    }

    public final void setIndex(int newIndex) {
        index = newIndex;
    }

    /**
     * No range check here, so index must lie between 0 and size minus one.
     */
    public final PoolEntry current() {
        return (PoolEntry) history.elementAt(index);
    }

    public final void next() {
        // Pre-increment then wrap: with four entries, index 3 becomes 4, exceeds 3 and resets to
        // 0.
        if (++index > history.size() - 1) {
            index = 0;
        }
    }

    public final boolean contains(String message) {
        for (int i = 0; i < text.size(); i++) {
            if (((String) text.elementAt(i)).equals(message)) {
                return true;
            }
        }
        return false;
    }

    public static CircularHistory getInstance() {
        if (shared == null) {
            shared = new CircularHistory();
        }
        return shared;
    }

    public final void previous() {
        // Steps the cursor back, wrapping to the last entry.
        index--;
        if (index < 0) {
            index = history.size() - 1;
        }
    }

    public CircularHistory() {
        this.history = new ObjectVector();
        this.index = 0;
        this.text = new ObjectVector();

        // Seeded with second arguments 0, 1, 3 and 4; entries created later through add use 2.
        this.history.addElement(new PoolEntry(ConstantStrings.mainTexts[0], 0));
        this.history.addElement(new PoolEntry(ConstantStrings.mainChartTexts[0], 1));
        this.history.addElement(new PoolEntry(ConstantStrings.errorTexts[0], 3));
        this.history.addElement(new PoolEntry(ConstantStrings.poolChartTexts[0], 4));

        // Entries are looked up by name after insertion, so the seeded names must differ for each
        // line to reach its intended entry.
        PoolEntry errorEntry = findEntry(ConstantStrings.errorTexts[0]);
        errorEntry.appendWrapped("c8" + ConstantStrings.errorTexts[1]);
        errorEntry.appendWrapped("c8" + ConstantStrings.errorTexts[2]);
        errorEntry.appendWrapped("c8" + ConstantStrings.errorTexts[3]);

        findEntry(ConstantStrings.mainChartTexts[0]).appendWrapped("c8" + ConstantStrings.mainChartTexts[1]);
        findEntry(ConstantStrings.poolChartTexts[0]).appendWrapped("c8" + ConstantStrings.poolChartTexts[1]);

        findEntry(ConstantStrings.mainTexts[0]).appendWrapped("c8" + ConstantStrings.mainTexts[1]);
    }

    public final void setIndexOf(PoolEntry entry) {
        // The cursor takes whatever position the vector's indexOf reports for this entry.
        this.index = this.history.indexOf(entry);
    }

    public static void init() { }

    public static void initStatics() {
        shared = null;
        busy = false;
        paused = false;
        locked = false;
        visible = false;
    }

    static {
        // Runs at class load, registering the class and then calling cinitclone.
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register(58);
        init();
    }

    public static void clears() {
        shared = null;
        busy = false;
        paused = false;
        locked = false;
        visible = false;
    }

    public final PoolEntry add(String title) {
        PoolEntry entry = new PoolEntry(title, 2);
        // The intro line is skipped when Settings.quiet is set. The entry is still appended at the
        // end, so the positions of existing entries stay the same.
        if (!Settings.quiet) {
            entry.appendWrapped("c2" + ConstantStrings.poolIntro);
        }
        this.history.addElement(entry);
        return entry;
    }

    public final void remove(String message) {
        // Only the first match is removed. Strings added through addIfAbsent are unique, so one
        // removal clears them.
        for (int i = 0; i < this.text.size(); i++) {
            if (((String) this.text.elementAt(i)).equals(message)) {
                this.text.removeElementAt(i);
                return;
            }
        }
    }
}
