/*
 * Keeps a cyclic list of PoolEntry objects in history, with a cursor index that wraps at both
 * ends, plus a separate list of plain strings in names that never touches history. The constructor
 * seeds four typed entries, and record looks up an entry by key and creates one of type 2 when the
 * key is missing. A single shared instance comes from getInstance, and clears or resetState drops
 * it together with the static flags, so the next getInstance builds a fresh history with only the
 * four seed entries.
 */
package app.ui9;

public final class CircularHistory
{
    public static boolean dirty = false;
    public static boolean active = false;
    public static boolean ready = false;
    public Source history;
    public Source names;
    private static CircularHistory instance = null;
    public int index = 0;
    public static boolean loaded = false;

    /**
     * Creates the history and registers the four predefined entries
     * (types 0, 1, 3 and 4) together with their initial values.
     */
    public CircularHistory() {
        super();
        this.history = new Source();
        this.names = new Source();
        this.history.addElement(
                new PoolEntry(ConstantStrings.typeZeroStrings[0], 0));
        this.history.addElement(
                new PoolEntry(ConstantStrings.typeOneStrings[0], 1));
        this
                .history.addElement(new PoolEntry(ConstantStrings.typeThreeStrings[0], 3));
        this.history.addElement(
                new PoolEntry(ConstantStrings.typeFourStrings[0], 4));
        // The type-three entry gets three setValue calls in a row, applied in this order to the
        // same entry.
        final PoolEntry every =
                this.findEntry(ConstantStrings.typeThreeStrings[0]);
        every.setValue(new StringBuffer().append("c8")
                .append(ConstantStrings.typeThreeStrings[1]).toString());
        every.setValue(new StringBuffer().append("c8")
                .append(ConstantStrings.typeThreeStrings[2]).toString());
        every.setValue(new StringBuffer().append("c8")
                .append(ConstantStrings.typeThreeStrings[3]).toString());
        this
                .findEntry(ConstantStrings.typeOneStrings[0]).setValue(
                        new StringBuffer().append("c8")
                                .append(ConstantStrings.typeOneStrings[1])
                                .toString());
        this.findEntry(ConstantStrings.typeFourStrings[0]).setValue(
                new StringBuffer().append("c8")
                        .append(ConstantStrings.typeFourStrings[1]).toString());
        this.findEntry(ConstantStrings.typeZeroStrings[0]).setValue(
                new StringBuffer().append("c8")
                        .append(ConstantStrings.typeZeroStrings[1]).toString());
    }

    /**
     * Checks only names and not history, by a linear scan with equals.
     */
    public final boolean contains(final String name) {
        for (int i = 0; i < this.names.size(); ++i) {
            if (((String) this.names.elementAt(i)).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match, so any later duplicates stay; an absent name leaves the list
     * unchanged.
     */
    public final void remove(final String name) {
        for (int i = 0; i < this.names.size(); ++i) {
            if (((String) this.names.elementAt(i)).equals(name)) {
                this.names.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * As long as names is filled only through this method, it holds no duplicates.
     */
    public final void addIfAbsent(final String key) {
        if (this.contains(key)) {
            return;
        }
        this.names.addElement(key);
    }

    /**
     * New entries are appended at the end, so existing positions and the cursor keep pointing at
     * the same entries; the default value is set only while Settings.ready is false.
     */
    public final PoolEntry createEntry(final String key) {
        final PoolEntry entry = new PoolEntry(key, 2);
        if (!Settings.ready) {
            entry.setValue(new StringBuffer().append("c2")
                    .append(ConstantStrings.defaultString).toString());
        }
        this.history.addElement(entry);
        return entry;
    }

    /**
     * Linear scan that returns the first entry whose key matches, or null when none does.
     */
    public final PoolEntry findEntry(final String key) {
        for (int i = 0; i < this.history.size(); ++i) {
            final PoolEntry entry = (PoolEntry) this.history.elementAt(i);
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public final PoolEntry current() {
        PoolEntry res;
        // Range is not checked here, so this relies on index staying valid; next, previous and
        // toLast keep it within 0 to size-1, but setIndex does not.
        return res = (PoolEntry) this.history.elementAt(this.index);
    }

    public final void next() {
        // Wraps forward: with five entries, index 4 becomes 5, which is greater than 4, so it
        // resets to 0.
        if (++this.index>this.history.size() - 1) {
            this.index = 0;
        }
    }

    public final void previous() {
        // Wraps backward: with five entries, index 0 becomes -1 and is set to 4.
        if (--this.index<0) {
            this.index = this.history.size() - 1;
        }
    }

    public final void toLast() {
        this.index = this.history.size() - 1;
    }

    public final void setIndex(final int i) {
        this.index = i;
    }

    public final void setIndexOf(final PoolEntry e) {
        this.index = this.history.indexOf(e);
    }

    /**
     * Updates an entry in the history, creating it first if it does not
     * exist yet.
     *
     * @param key The key of the entry.
     * @param name The name passed to the entry.
     * @param value The new value of the entry.
     */
    public final void record(final String key, final String name,
            final String value) {
        PoolEntry entry;
        // Missing keys get a fresh type-2 entry first, so update always has an entry to act on.
        if ((entry = this.findEntry(key)) == null) {
            entry = this.createEntry(key);
        }
        entry.update(name, value);
    }

    public static void init() {}

    /**
     * Same effect as resetState; after either one, getInstance builds a new instance.
     */
    public static void clears() {
        CircularHistory.instance = null;
        CircularHistory.ready = false;
        CircularHistory.dirty = false;
        CircularHistory.loaded = false;
        CircularHistory.active = false;
    }

    public static void clearInstance() {
        CircularHistory.instance = null;
    }

    /**
     * Returns the shared instance of the CircularHistory class, creating it
     * on first use.
     *
     * @see CircularHistory
     */
    public static CircularHistory getInstance() {
        CircularHistory res;
        if (CircularHistory.instance != null) {
            res = CircularHistory.instance;
        } else {
            // Builds lazily on the first call and caches the result, so later calls return the
            // same object until the instance is cleared.
            res = (CircularHistory.instance = new CircularHistory());
        }
        return res;
    }

    static {
        // Runs once when the class loads, before any instance exists; cinitclone runs after
        // regClass.
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.prepare(58);
        CircularHistory.init();
    }

    /**
     * Drops the shared instance and resets all static flags.
     */
    public static void resetState() {
        CircularHistory.instance = null;
        CircularHistory.ready = false;
        CircularHistory.dirty = false;
        CircularHistory.loaded = false;
        CircularHistory.active = false;
    }
}
