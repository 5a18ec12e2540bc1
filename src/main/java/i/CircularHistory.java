/*
 * Keeps a lazily built singleton list of named PoolEntry objects, a cursor index into that list,
 * and a separate list of unique text lines. The constructor seeds four entries and appends one or
 * more lines to each. newEntry and addPrefixed add entries later. previous and next wrap the index
 * at both ends, and current() reads the entry at it. resetAll and clears drop the singleton and
 * the static flags, so the next getInstance builds a fresh, reseeded one.
 */
package i;

public final class CircularHistory {
    public ObjectVector history = new ObjectVector();
    private static CircularHistory instance;
	static {
		Static.regClass(13);
cinitclone();
	}
	public static void cinitclone(){ClassInitializer.init(58); initStatics();}
    /**
     * Cursor into history, used by current(). Stepping keeps it within 0..size-1, but setIndex and
     * setIndexOf store their argument unchecked.
     */
    public int index = 0;
    public static boolean loaded;
    public static boolean ready;
    public static boolean level;
    public static boolean sleeping;
    public ObjectVector text = new ObjectVector();

    public CircularHistory() {
        this.history.addElement(new PoolEntry(ConstantStrings.co[0], 0));
        this.history.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
        this.history.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
        this.history.addElement(new PoolEntry(ConstantStrings.cr[0], 4));
        // The lookup returns the first entry whose name equals cq[0], which is the one added just
        // above unless an earlier seed shares its name.
        PoolEntry entry = this.findEntry(ConstantStrings.cq[0]);
        entry.appendLine(new StringBuffer().append("c8").append(ConstantStrings.cq[1]).toString());
        entry.appendLine(new StringBuffer().append("c8").append(ConstantStrings.cq[2]).toString());
        entry.appendLine(new StringBuffer().append("c8").append(ConstantStrings.cq[3]).toString());
        this.findEntry(ConstantStrings.cp[0]).appendLine(new StringBuffer().append("c8").append(ConstantStrings.cp[1]).toString());
        this.findEntry(ConstantStrings.cr[0]).appendLine(new StringBuffer().append("c8").append(ConstantStrings.cr[1]).toString());
        this.findEntry(ConstantStrings.co[0]).appendLine(new StringBuffer().append("c8").append(ConstantStrings.co[1]).toString());
    }

    public static void initStatics() {
    }

    public static void resetAll() {
        instance = null;
        loaded = false;
        ready = false;
        level = false;
        sleeping = false;
    }

    public static CircularHistory getInstance() {
        // Builds the instance on the first call and again on the first call after a reset.
        return instance == null ? (instance = new CircularHistory()) : instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Does the same as resetAll.
     */
    public static void clears() {
        instance = null;
        loaded = false;
        ready = false;
        level = false;
        sleeping = false;
    }

    public final void setIndex(int n) {
        this.index = n;
    }

    public final PoolEntry current() {
        // No bounds check, so index must lie within 0..size-1. The constructor leaves at least
        // four entries, so the default index 0 is valid.
        return (PoolEntry)this.history.elementAt(this.index);
    }

    // Adds the line only if it is not already present.
    public final void addLine(String line) {
        for (int n = 0; n < this.text.size(); n++) {
            if (((String)this.text.elementAt(n)).equals(line)) {
                return;
            }
        }
        this.text.addElement(line);
    }

    public final PoolEntry newEntry(String name) {
        PoolEntry entry = new PoolEntry(name, 2);
        // The extra line is appended only when Settings.silent is false.
        if (!Settings.silent) {
            entry.appendLine(new StringBuffer().append("c2").append(ConstantStrings.cn).toString());
        }
        this.history.addElement(entry);
        return entry;
    }

    // Steps back, wrapping around to the last entry.
    public final void previous() {
        // Wrap example with four entries: index 0 becomes -1, which is below zero, so it resets to
        // 3.
        this.index--;
        if (this.index < 0) {
            this.index = this.history.size() - 1;
        }
    }

    // Steps forward, wrapping around to the first entry.
    public final void next() {
        // Wrap example with four entries: index 3 becomes 4, which is above 3, so it resets to 0.
        this.index++;
        if (this.index > this.history.size() - 1) {
            this.index = 0;
        }
    }

    public final PoolEntry findEntry(String name) {
        // Linear search that returns the first match by name, or null when none matches.
        // addPrefixed relies on that null to create the entry.
        for (int n = 0; n < this.history.size(); n++) {
            PoolEntry entry;
            if ((entry = (PoolEntry)this.history.elementAt(n)).name.equals(name)) {
                return entry;
            }
        }
        return null;
    }

    public final void setIndexOf(PoolEntry entry) {
        this.index = this.history.indexOf(entry);
    }

    public final void setIndexToLast() {
        // Points at the newest entry, for example one just added by newEntry.
        this.index = this.history.size() - 1;
    }

    public final void removeLine(String line) {
        // Stops after the first match. Lines added through addLine are unique, so that match is
        // the only copy.
        for (int n = 0; n < this.text.size(); n++) {
            if (((String)this.text.elementAt(n)).equals(line)) {
                this.text.removeElementAt(n);
                return;
            }
        }
    }

    // Appends to the named entry, creating it first if missing.
    public final void addPrefixed(String name, String prefix, String line) {
        PoolEntry entry;
        if ((entry = this.findEntry(name)) == null) {
            entry = this.newEntry(name);
        }
        entry.appendPrefixed(prefix, line);
    }

    public final boolean contains(String line) {
        for (int n = 0; n < this.text.size(); n++) {
            if (((String)this.text.elementAt(n)).equals(line)) {
                return true;
            }
        }
        return false;
    }
}
