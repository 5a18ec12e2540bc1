/*
 * Keeps one lazily created shared list of named PoolEntry objects, a separate list of strings, and
 * a cursor index that wraps around the entries. The constructor seeds four entries of kinds 0, 1,
 * 3 and 4 and attaches prefixed lines to each. record finds an entry by name, creating one of kind
 * 2 if needed, then stores a key/value pair in it. The text list behaves as a set of strings, and
 * the static reset methods drop the shared instance so the next getInstance call rebuilds the
 * seeded state.
 */
package app.ui2;

public final class CircularHistory {
    public static boolean loaded;
    public static boolean ready;
    public static boolean started;
    public static boolean closed;

    private static CircularHistory AppMidlet;
    public int index = 0;
    public ElementList text = new ElementList();
    public ElementList entries = new ElementList();

    public CircularHistory() {
        entries.addElement(new PoolEntry(ConstantStrings.kindZeroStrings[0], 0));
        entries.addElement(new PoolEntry(ConstantStrings.kindOneStrings[0], 1));
        entries.addElement(new PoolEntry(ConstantStrings.kindThreeStrings[0], 3));
        entries.addElement(new PoolEntry(ConstantStrings.kindFourStrings[0], 4));

        // This lookup must follow the adds above, since findEntry returns null for a name that was
        // never added.
        PoolEntry entry = findEntry(ConstantStrings.kindThreeStrings[0]);
        entry.addLine("c8" + ConstantStrings.kindThreeStrings[1]);
        entry.addLine("c8" + ConstantStrings.kindThreeStrings[2]);
        entry.addLine("c8" + ConstantStrings.kindThreeStrings[3]);

        findEntry(ConstantStrings.kindOneStrings[0]).addLine("c8" + ConstantStrings.kindOneStrings[1]);
        findEntry(ConstantStrings.kindFourStrings[0]).addLine("c8" + ConstantStrings.kindFourStrings[1]);
        findEntry(ConstantStrings.kindZeroStrings[0]).addLine("c8" + ConstantStrings.kindZeroStrings[1]);
    }

    public final void record(String name, String key, String value) {
        PoolEntry entry;
        // An unknown name appends a new entry at the end, so the positions of existing entries and
        // the cursor stay valid.
        if ((entry = findEntry(name)) == null) {
            entry = createEntry(name);
        }
        entry.put(key, value);
    }

    public final PoolEntry findEntry(String name) {
        for (int i = 0; i < this.entries.size(); ++i) {
            PoolEntry entry;
            // The first exact name match wins, because names are not checked for uniqueness when
            // entries are added.
            if ((entry = (PoolEntry)this.entries.elementAt(i)).name.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    public final PoolEntry createEntry(String name) {
        // New entries are created with kind 2
        PoolEntry entry = new PoolEntry(name, 2);
        if (!Settings.skipNewEntryNote) {
            entry.addLine("c2" + ConstantStrings.newEntryNote);
        }

        this.entries.addElement(entry);
        return entry;
    }

    public final boolean contains(String value) {
        for (int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                return true;
            }
        }

        return false;
    }

    public final void addIfAbsent(String value) {
        for (int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                return;
            }
        }

        this.text.addElement(value);
    }

    public final void remove(String value) {
        for (int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                this.text.removeElementAt(i);
                break;
            }
        }

    }

    /**
     * Wraps past the last entry back to the start; with 5 entries, index 4 advances to 0.
     */
    public final void advance() {
        ++this.index;
        if (this.index > this.entries.size() - 1) {
            this.index = 0;
        }

    }

    /**
     * Wraps below zero to the last entry; with 5 entries, index 0 retreats to 4.
     */
    public final void retreat() {
        --this.index;
        if (this.index < 0) {
            this.index = this.entries.size() - 1;
        }

    }

    /**
     * No range check is done here, and current() relies on the index lying within entries.
     */
    public final void setIndex(int newIndex) {
        this.index = newIndex;
    }

    public final void setIndexOf(PoolEntry entry) {
        // Stores whatever position indexOf reports, without checking it.
        this.index = this.entries.indexOf(entry);
    }

    public final void selectLast() {
        this.index = this.entries.size() - 1;
    }

    public final PoolEntry current() {
        return (PoolEntry)this.entries.elementAt(this.index);
    }

    public static CircularHistory getInstance() {
        // The first call builds the seeded instance, and later calls return that same object until
        // a reset clears it.
        return AppMidlet == null ? (AppMidlet = new CircularHistory()) : AppMidlet;
    }

    public static void clearAppMidlet() {
        AppMidlet = null;
    }

    /**
     * Clears the shared instance and all four flags, exactly as resetState does.
     */
    public static void clears() {
        AppMidlet = null;
        loaded = false;
        ready = false;
        started = false;
        closed = false;
    }

    public static void resetState() {
        AppMidlet = null;
        loaded = false;
        ready = false;
        started = false;
        closed = false;
    }

    public static void prime() {
    }

    static {
        // Runs once, when the class is first initialized, before any instance is created.
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        InitTracker.mark(58);
        prime();
    }
}
