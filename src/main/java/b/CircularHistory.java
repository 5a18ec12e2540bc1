/*
 * A lazily created singleton holds an ordered list of named PoolEntry objects and a cursor index,
 * FormVersion, into that list. It also holds a separate list of distinct strings in text. The
 * constructor seeds four entries from ConstantStrings and gives each a "c8"-prefixed value. put
 * looks an entry up by name and appends a new one through getOrCreate when none matches. The
 * static reset methods drop the instance so that the next getInstance builds a fresh one.
 */
package b;

public final class CircularHistory {
    public ItemVector entries;
    private static CircularHistory AppMidlet;
    /**
     * Cursor into entries. next and decrement keep it within 0..size-1 by wrapping, but setIndex
     * and indexOf store whatever they are given.
     */
    public int FormVersion;
    public ItemVector text;
    public static boolean ClampedSelectTask;
    public static boolean StringConstants;
    public static boolean level;
    public static boolean TimeWindowSleeper;

    static {
        // Registration runs before cinitclone, so it happens before any instance can be built.
        Static.regClass(13);
        cinitclone();
    }

    public CircularHistory() {
        super();
        this.entries = new ItemVector();
        this.FormVersion = 0;
        this.text = new ItemVector();
        
        PoolEntry entry = new PoolEntry(ConstantStrings.co[0], 0);
        this.entries.addElement(entry);
        entry = new PoolEntry(ConstantStrings.cp[0], 1);
        this.entries.addElement(entry);
        entry = new PoolEntry(ConstantStrings.cq[0], 3);
        this.entries.addElement(entry);
        entry = new PoolEntry(ConstantStrings.cr[0], 4);
        this.entries.addElement(entry);
        
        // Each lookup returns the entry just added, provided the four ConstantStrings names
        // differ. find stops at the first matching name.
        entry = this.find(ConstantStrings.cq[0]);
        entry.put(new StringBuffer().append("c8").append(ConstantStrings.cq[1]).toString());
        entry.put(new StringBuffer().append("c8").append(ConstantStrings.cq[2]).toString());
        entry.put(new StringBuffer().append("c8").append(ConstantStrings.cq[3]).toString());
        
        this.find(ConstantStrings.cp[0]).put(new StringBuffer().append("c8").append(ConstantStrings.cp[1]).toString());

        this.find(ConstantStrings.cr[0]).put(new StringBuffer().append("c8").append(ConstantStrings.cr[1]).toString());        
        this.find(ConstantStrings.co[0]).put(new StringBuffer().append("c8").append(ConstantStrings.co[1]).toString());
        
    }

    /**
     * Right after construction FormVersion is 0, so this returns the entry named
     * ConstantStrings.co[0].
     */
    public final PoolEntry current() {
        return ((PoolEntry)this.entries.elementAt(this.FormVersion));
    }

    /**
     * Linear scan that returns the first entry with an equal name, or null when none matches.
     */
    public final PoolEntry find(String name) {
        int i;
        for(i = 0; i < this.entries.size(); i++) {
            PoolEntry entry = ((PoolEntry)this.entries.elementAt(i));
            if(entry.name.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Always appends a new entry of type 2 without checking for an existing name, so calling it
     * twice with one name leaves duplicates. put avoids this by calling find first.
     */
    public final PoolEntry getOrCreate(String name) {
        PoolEntry entry = new PoolEntry(name, 2);
        // A default value is added unless the global option turns it off
        if(!Options.suppressDefault) {
            entry.put(new StringBuffer().append("c2").append(ConstantStrings.cn).toString());
        }

        this.entries.addElement(entry);
        return entry;
    }

    public static CircularHistory getInstance() {
        if(AppMidlet == null) {
            AppMidlet = new CircularHistory();
        }

        return AppMidlet;
    }

    public static void initFlags() {
    }

    public final void indexOf(PoolEntry entry) {
        this.FormVersion = this.entries.indexOf(entry);
    }

    public final boolean contains(String s) {
        int i;
        for(i = 0; i < this.text.size(); i++) {
            if(((String)this.text.elementAt(i)).equals(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps backwards: with the four seeded entries, moving from 0 goes to 3.
     */
    public final void decrement() {
        --this.FormVersion;
        if(this.FormVersion < 0) {
            this.FormVersion = this.entries.size() - 1;
        }
    }

    public final void put(String name, String key, String value) {
        PoolEntry entry = this.find(name);
        if(entry == null) {
            entry = this.getOrCreate(name);
        }

        entry.put(key, value);
    }

    /**
     * Jumps to the last entry, which after getOrCreate is the newest one.
     */
    public final void previous() {
        this.FormVersion = this.entries.size() - 1;
    }

    /**
     * Keeps text free of duplicates, so remove only ever needs to delete one match.
     */
    public final void addUnique(String s) {
        int i;
        for(i = 0; i < this.text.size(); i++) {
            if(((String)this.text.elementAt(i)).equals(s)) {
                return;
            }
        }

        this.text.addElement(s);
    }

    /**
     * Does the same as resetFlags: the instance and all four static flags are cleared.
     */
    public static void clears() {
        AppMidlet = null;
        CircularHistory.ClampedSelectTask = false;
        CircularHistory.StringConstants = false;
        CircularHistory.level = false;
        CircularHistory.TimeWindowSleeper = false;
    }

    /**
     * Wraps forwards: with four entries, moving from 3 goes back to 0.
     */
    public final void next() {
        this.FormVersion += 1;
        if(this.FormVersion > this.entries.size() - 1) {
            this.FormVersion = 0;
        }
    }

    public static void resetInstance() {
        AppMidlet = null;
    }

    public static void resetFlags() {
        AppMidlet = null;
        CircularHistory.ClampedSelectTask = false;
        CircularHistory.StringConstants = false;
        CircularHistory.level = false;
        CircularHistory.TimeWindowSleeper = false;
    }

    public static void cinitclone() {
        DelayedFetchTask.setSize(58);
        CircularHistory.initFlags();
    }

    /**
     * Removes only the first equal string and does nothing if none is found.
     */
    public final void remove(String s) {
        int i;
        for(i = 0; i < this.text.size(); i++) {
            if(((String)this.text.elementAt(i)).equals(s)) {
                this.text.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * No range check is done here, so current() fails if index lies outside entries.
     */
    public final void setIndex(int index) {
        this.FormVersion = index;
    }
}
