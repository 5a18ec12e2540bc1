/*
 * Keeps a list of named PoolEntry items with a cursor that wraps around at both ends, plus a
 * separate list of distinct strings. The constructor seeds four entries, then looks each one up by
 * name to attach its texts. add creates a missing entry on demand through createEntry. One shared
 * instance is created lazily by getSharedInstance, and resetSharedEntry, resetStatics and clears
 * drop it; the last two also clear the four static flags.
 */
package app.ui12;

public final class CircularHistory {
    public ItemList entries = new ItemList();
    private static CircularHistory sharedInstance = null;
    /**
     * Cursor into entries that current reads, so it must lie between 0 and size minus one. next
     * and previous wrap it: with four entries, next from 3 gives 0 and previous from 0 gives 3.
     */
    public int index = 0;
    public static boolean dirty, locked, ready, busy;
    /**
     * Strings with no duplicates, since addText skips any value already present.
     */
    public ItemList text = new ItemList();

    static {
        Static.regClass(13);
        cinitclone();
    }

    public CircularHistory() {
        entries.addElement(new PoolEntry(ConstantStrings.co[0], 0));
        entries.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
        entries.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
        entries.addElement(new PoolEntry(ConstantStrings.cr[0], 4));
        // The lookups run only after all four entries are added, so each name finds its entry. If
        // two names were equal, findByName would return the earlier one.
        PoolEntry entry = this.findByName(ConstantStrings.cq[0]);
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.cq[1]).toString());
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.cq[2]).toString());
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.cq[3]).toString());
        entry = this.findByName(ConstantStrings.cp[0]);
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.cp[1]).toString());
        entry = this.findByName(ConstantStrings.cr[0]);
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.cr[1]).toString());
        entry = this.findByName(ConstantStrings.co[0]);
        entry.setText((new StringBuffer()).append("c8").append(ConstantStrings.co[1]).toString());
    }

    public static void cinitclone() {
        InitTracker.mark(58);
        initHook();
    }

    public PoolEntry createEntry(String name) {
        PoolEntry entry = new PoolEntry(name, 2);
        // When AppSettings.compact is set, a new entry gets no default text.
        if (!AppSettings.compact) {
            entry.setText((new StringBuffer()).append("c2").append(ConstantStrings.cn).toString());
        }

        this.entries.addElement(entry);
        return entry;
    }

    public PoolEntry current() {
        return (PoolEntry)this.entries.elementAt(this.index);
    }

    public void next() {
        ++this.index;
        // Comparing against size minus one sends the cursor back to 0 just past the last entry.
        if (this.index > this.entries.size() - 1) {
            this.index = 0;
        }

    }

    public void previous() {
        --this.index;
        if (this.index < 0) {
            this.index = this.entries.size() - 1;
        }

    }

    public void setIndex(int newIndex) {
        this.index = newIndex;
    }

    public void addText(String value) {
        for(int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                return;
            }
        }

        this.text.addElement(value);
    }

    public void removeText(String value) {
        // Only the first match is removed, and a value that is absent leaves the list unchanged.
        for(int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                this.text.removeElementAt(i);
                return;
            }
        }

    }

    public boolean textContains(String value) {
        for(int i = 0; i < this.text.size(); ++i) {
            if (((String)this.text.elementAt(i)).equals(value)) {
                return true;
            }
        }

        return false;
    }

    public static CircularHistory getSharedInstance() {
        // Built on the first call. After a reset, the next call builds a fresh instance with the
        // four seeded entries.
        if (sharedInstance == null) {
            sharedInstance = new CircularHistory();
        }

        return sharedInstance;
    }

    public static void resetSharedEntry() {
        sharedInstance = null;
    }

    // Appends the two texts to the named entry, creating the entry if it does not exist yet.
    public void add(String name, String first, String second) {
        PoolEntry entry;
        if ((entry = this.findByName(name)) == null) {
            entry = this.createEntry(name);
        }

        entry.setText(first, second);
    }

    public PoolEntry findByName(String name) {
        for(int i = 0; i < this.entries.size(); ++i) {
            PoolEntry entry;
            if ((entry = (PoolEntry)this.entries.elementAt(i)).name.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    public void resetFields() {
        // Moves the cursor to the last entry. On an empty list this sets it to -1, and current
        // would then fail.
        this.index = this.entries.size() - 1;
    }

    public void setIndexTo(PoolEntry entry) {
        this.index = this.entries.indexOf(entry);
    }

    public static void initHook() {
    }

    public static void resetStatics() {
        sharedInstance = null;
        dirty = false;
        locked = false;
        ready = false;
        busy = false;
    }

    /**
     * Resets the same state as resetStatics.
     */
    public static void clears() {
        sharedInstance = null;
        dirty = false;
        locked = false;
        ready = false;
        busy = false;
    }
}
