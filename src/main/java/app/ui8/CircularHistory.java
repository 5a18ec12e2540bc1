/*
 * Keeps one shared list of named PoolEntry items with a cursor that wraps around when stepped
 * forward or back, plus a separate list of strings kept free of duplicates. The constructor adds
 * four entries, with second arguments 0, 1, 3 and 4, then finds each by name to append further
 * lines. put appends to an existing entry, or creates one with second argument 2 when the name is
 * absent. getInstance builds the shared instance on first use, and clearInstance, initFlags and
 * clears drop it, so the next call builds and seeds a fresh one.
 */
package app.ui8;

public final class CircularHistory {

    public static boolean dirty;
    public static boolean paused;
    public static boolean ready;
    public ArgList items;
    public int index;
    public ArgList text;
    public static boolean started;
    private static CircularHistory cached;

    public CircularHistory() {
        items = new ArgList();
        index = 0;
        text = new ArgList();

        items.addElement(new PoolEntry(ConstantStrings.co[0], 0));
        items.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
        items.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
        items.addElement(new PoolEntry(ConstantStrings.cr[0], 4));

        // The lookups run only after all four entries are added, and findEntry returns the first
        // entry whose name matches.
        PoolEntry e2 = findEntry(ConstantStrings.cq[0]);
        e2.append("c8" + ConstantStrings.cq[1]);
        e2.append("c8" + ConstantStrings.cq[2]);
        e2.append("c8" + ConstantStrings.cq[3]);

        PoolEntry e1 = findEntry(ConstantStrings.cp[0]);
        e1.append("c8" + ConstantStrings.cp[1]);

        PoolEntry e5 = findEntry(ConstantStrings.cr[0]);
        e5.append("c8" + ConstantStrings.cr[1]);

        PoolEntry e3 = findEntry(ConstantStrings.co[0]);
        e3.append("c8" + ConstantStrings.co[1]);
    }

    public final void put(String a, String b, String c) {
        PoolEntry e = findEntry(a);
        // An unknown name gets a new entry, so e is set before the append.
        if (e == null) e = getOrCreate(a);
        e.append(b, c);
    }

    public final void addUnique(String s) {
        // Strings are compared with equals, so an equal string already in text leaves the list
        // unchanged.
        for (int i = 0; i < text.size(); i++) {
            String x = (String) text.elementAt(i);
            if (x.equals(s)) return;
        }
        text.addElement(s);
    }

    public static void clearInstance() {
        cached = null;
    }

    public final PoolEntry findEntry(String name) {
        for (int i = 0; i < items.size(); i++) {
            PoolEntry e = (PoolEntry) items.elementAt(i);
            if (e.name.equals(name)) return e;
        }
        return null;
    }

    public final void resetIndexToLast() {
        // On an empty items list the cursor becomes -1.
        index = items.size() - 1;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final PoolEntry currentEntry() {
        // There is no bounds check, so index must already lie within 0 to size minus 1.
        return (PoolEntry) items.elementAt(index);
    }

    public final void next() {
        index++;
        // With 4 items, stepping from 3 gives 4, which is past 3, so the cursor wraps to 0.
        if (index > items.size() - 1) {
            index = 0;
        }
    }

    public final boolean contains(String s) {
        for (int i = 0; i < text.size(); i++) {
            String x = (String) text.elementAt(i);
            if (x.equals(s)) return true;
        }
        return false;
    }

    public static CircularHistory getInstance() {
        if (cached == null)
            cached = new CircularHistory();
        return cached;
    }

    public final void previous() {
        index--;
        // With 4 items, stepping back from 0 gives -1, which wraps to 3.
        if (index < 0) {
            index = items.size() - 1;
        }
    }

    public final void remove(String s) {
        for (int i = 0; i < text.size(); i++) {
            String x = (String) text.elementAt(i);
            if (x.equals(s)) {
                text.removeElementAt(i);
                // Only the first match is removed, and addUnique never adds a second.
                return;
            }
        }
    }

    // Always creates a new entry and appends it to the list.
    public final PoolEntry getOrCreate(String name) {
        PoolEntry e = new PoolEntry(name, 2);
        // When Config.silent is set, the new entry starts with no appended line.
        if (!Config.silent) {
            e.append("c2" + ConstantStrings.cn);
        }
        items.addElement(e);
        return e;
    }

    public final void rememberIndex(PoolEntry e) {
        // Points the cursor at e's position, so that currentEntry returns e.
        index = items.indexOf(e);
    }

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.prepare(58);
        still();
    }

    public static void still() {

    }

    public static void initFlags() {
        // Clearing cached makes the next getInstance build a new instance, and all four flags go
        // back to false.
        cached = null;
        started = false;
        paused = false;
        dirty = false;
        ready = false;
    }

    public static void clears() {
        // Performs the same reset as initFlags.
        cached = null;
        started = false;
        paused = false;
        dirty = false;
        ready = false;
    }
}
