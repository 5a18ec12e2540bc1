/*
 * Holds one lazily created shared list of named entries, with a cursor that wraps around both
 * ends, and a separate list of unique strings. The constructor seeds four entries and appends
 * lines to each. add(from, text, sig) then finds an entry by name or creates one before appending
 * to it. The static reset methods drop the shared instance, so the next getShared builds a freshly
 * seeded one.
 */
package app.ui14;

import app.ui7.*;

public final class CircularHistory {
    
    /**
     * Cursor into DelayedFetchTask. current() reads it without a bounds check, so it must stay
     * within 0..size-1.
     */
    public int index=0;
    /**
     * Strings kept without duplicates by add(String), contains and remove.
     */
    public slotCount text = new slotCount();
    private static CircularHistory StringConstants = null;

    /**
     * Entries in insertion order; find returns the earliest one with a matching name.
     */
    public slotCount DelayedFetchTask = new slotCount();
	
    public static boolean loaded = false;
    public static boolean StringConstants1 = false;
    public static boolean level = false;
    public static boolean TimeWindowSleeper = false;

    public CircularHistory() {

    	    	
        // The finds below rely on these four seeded entries, because a null result would be
        // dereferenced.
        DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.co[0], 0));
        DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
        DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
        DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.cr[0], 4));

        PoolEntry entry = find(ConstantStrings.cq[0]);
        entry.appendLine("c8"+ConstantStrings.cq[1]);
        entry.appendLine("c8"+ConstantStrings.cq[2]);
        entry.appendLine("c8"+ConstantStrings.cq[3]);
        
        find(ConstantStrings.cp[0]).appendLine("c8"+ConstantStrings.cp[1]);
        find(ConstantStrings.cr[0]).appendLine("c8"+ConstantStrings.cr[1]);
        find(ConstantStrings.co[0]).appendLine("c8"+ConstantStrings.co[1]);
    }

    // Intentionally empty.
    public static void init2() {
    }
        
    public static CircularHistory getShared() {
        return (StringConstants == null) ? (StringConstants = new CircularHistory()) : StringConstants;
    }

    
    /**
     * Linear scan by equals; returns null when no entry matches.
     */
    public final PoolEntry find(String txt) {
        for (int i = 0; i < DelayedFetchTask.size(); i++) {
            PoolEntry entry = ((PoolEntry) DelayedFetchTask.elementAt(i));
            if (entry.name.equals(txt)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Calling add("x", ...) twice creates entry "x" on the first call and appends to that same
     * entry on the second.
     */
    public final void add(String from, String text, String sig) {
        PoolEntry entry = find(from);
        if (entry == null) {
            entry = addEntry(from);
        }
        entry.appendLine(text, sig);
    }
        
    public final PoolEntry addEntry(String from) {
        PoolEntry entry = null;

        // Entries created at runtime get kind 2. The header line is added only while
        // Settings.hideHeader is false.
        entry = new PoolEntry(from, 2);
        if (!Settings.hideHeader) {
            entry.appendLine("c2"+ConstantStrings.cn);
        }
        DelayedFetchTask.addElement(entry);
        
        return entry;
    }

    public final void resetIndexLast() {
        // On an empty list this sets index to -1.
        index = DelayedFetchTask.size() - 1;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final void setIndexOf(PoolEntry entry) {
        index = DelayedFetchTask.indexOf(entry);
    }

    public final PoolEntry current() {
        return ((PoolEntry) DelayedFetchTask.elementAt(index));
    }

    public final void advance() {
        index++;

        // Wraps forward: with 5 entries, index 4 becomes 5 and then 0.
        if (index > DelayedFetchTask.size() - 1) {
            index = 0;
        }
    }

    public final void retreat() {
        index--;

        // Wraps backward: index 0 becomes -1 and then size-1.
        if (index < 0) {
            index = DelayedFetchTask.size() - 1;
        }
    }

    public final void add(String txt) {

        for (int i = 0; i < text.size(); i++) {
            String s = ((String) text.elementAt(i));
            if (s.equals(txt)) {
                return;
            }
        }

        text.addElement(txt);
    }

    public final boolean contains(String txt) {
        for (int i = 0; i < text.size(); i++) {
            String s = ((String) text.elementAt(i));
            if (s.equals(txt)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first match; since add keeps strings unique, that is the only one.
     */
    public final void remove(String txt) {
        for (int i = 0; i < text.size(); i++) {
            String s = ((String) text.elementAt(i));
            if (s.equals(txt)) {
                text.removeElementAt(i);
                return;
            }
        }
    }

    public static void init() {
        // Clears only the shared instance and leaves the static flags unchanged, unlike reset and
        // clears.
        StringConstants = null;
    }

    public static void reset() {
        StringConstants = null;

        loaded = false;

        StringConstants1 = false;
        level = false;
        TimeWindowSleeper = false;
    }

    public static void clears() {
        StringConstants = null;

        loaded = false;

        StringConstants1 = false;
        level = false;
        TimeWindowSleeper = false;
    }

    static {
        Static.regClass(13);
        // Runs ConstantStrings.init before any constructor reads its arrays.
        cinitclone();
    }

    public static void cinitclone() {
        ConstantStrings.init(58);
        CircularHistory.init2();
    }
}
