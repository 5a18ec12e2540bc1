/*
 * Keeps one lazily created shared instance that holds two lists: an ordered list of keyed
 * PoolEntry objects (top3reals) and a list of distinct strings (texts). The constructor seeds four
 * entries with codes 0, 1, 3 and 4 and gives each a value, while addEntry appends further entries
 * with code 2. The index field is a cursor that advanceIndex and retreatIndex move around the
 * entry list, wrapping at both ends, and currentEntry reads the entry under it. The texts list is
 * kept free of duplicates by addText, and removeText takes out the first match.
 */
package app.ui6;

public final class CircularHistory {

    public WordWrapper top3reals = new WordWrapper();
    private static CircularHistory AppMidlet;
    public int index = 0;
    public static boolean level;
    public static boolean TimeWindowSleeper;
    public static boolean text;
    public static boolean slotCount;
    public WordWrapper texts = new WordWrapper();

    static {
        // Runs once, before the class is first used: it registers the class, then cinitclone loads
        // its data and calls cinitclone2, which is empty.
        Static.regClass(13);
        cinitclone();
    }

    public CircularHistory() {
        PoolEntry pe;
        top3reals.addElement(new PoolEntry(ConstantStrings.co[0], 0));
        top3reals.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
        top3reals.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
        top3reals.addElement(new PoolEntry(ConstantStrings.cr[0], 4));

        // The same entry receives three setValue calls in a row, one for each of the cq strings
        // from index 1 to 3.
        pe = findEntry(ConstantStrings.cq[0]);
        pe.setValue(new StringBuffer().append("c8").append(ConstantStrings.cq[1]).toString());
        pe.setValue(new StringBuffer().append("c8").append(ConstantStrings.cq[2]).toString());
        pe.setValue(new StringBuffer().append("c8").append(ConstantStrings.cq[3]).toString());
        findEntry(ConstantStrings.cp[0]).setValue(new StringBuffer().append("c8").append(ConstantStrings.cp[1]).toString());
        findEntry(ConstantStrings.cr[0]).setValue(new StringBuffer().append("c8").append(ConstantStrings.cr[1]).toString());
        findEntry(ConstantStrings.co[0]).setValue(new StringBuffer().append("c8").append(ConstantStrings.co[1]).toString());
    }

    public static void cinitclone() {
        Preloader.load(58);
        cinitclone2();
    }

    // Access methods ---------------------------------------------------------
    public final void addText(String cs, String value, String name) {
        // Looks up the entry by key and creates it only when none is found, so repeated calls with
        // one key reuse a single entry.
        PoolEntry pe = findEntry(cs);
        if (pe == null)
            pe = addEntry(cs);
        pe.setValue(value, name);
    }

    public final void addText(String value) {
        // The list is scanned linearly, so the value is appended only when no equal string is
        // already present.
        for(int i=0;i<texts.size();i++) {
            if (((String)texts.elementAt(i)).equals(value))
                return;
        }
        texts.addElement(value);
    }

    public static void clearAppMidlet() {
        AppMidlet = null;
    }

    public final PoolEntry findEntry(String cs) {
        PoolEntry pe;
        for(int i=0;i<top3reals.size();i++) {
            pe = (PoolEntry)top3reals.elementAt(i);
            // The first entry whose key equals cs is returned.
            if (pe.key.equals(cs))
                return pe;
        }
        return null;
    }

    public final void resetIndex() {
        // This points the cursor at the last entry; on an empty list it gives -1.
        index = top3reals.size()-1;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final PoolEntry currentEntry() {
        // No bounds check is done here, so index must already lie in range.
        return (PoolEntry)top3reals.elementAt(index);
    }

    public final void advanceIndex() {
        // With four entries, index 3 becomes 4, which is greater than 3, so it wraps to 0.
        index ++;
        if (index > top3reals.size()-1)
            index = 0;
    }

    public final boolean containsText(String ns) {
        for(int i=0;i<texts.size();i++) {
            if (((String)texts.elementAt(i)).equals(ns))
                return true;
        }
        return false;
    }

    public static CircularHistory getAppMidlet() {
        // The instance is created on first request and built again after clearAppMidlet, clearAll
        // or clears sets it to null.
        if (AppMidlet == null)
            AppMidlet = new CircularHistory();
        return AppMidlet;
    }

    public final void retreatIndex() {
        // Index 0 becomes -1 and then wraps to the last entry, size-1.
        index--;
        if (index < 0)
            index = top3reals.size()-1;
    }

    public final void removeText(String ns) {
        for(int i=0;i<texts.size();i++) {
            if (((String)texts.elementAt(i)).equals(ns)) {
                texts.removeElementAt(i);
                return;
            }
        }
    }

    public final PoolEntry addEntry(String cs) {
        PoolEntry e = new PoolEntry(cs, 2);
        // When Settings.enabled is false, the new entry also gets a default value.
        if (!Settings.enabled)
            e.setValue(new StringBuffer().append("c2").append(ConstantStrings.cn).toString());

        top3reals.addElement(e);
        return e;
    }

    public final void setIndexOf(PoolEntry cur) {
        index = top3reals.indexOf(cur);
    }

    public static void cinitclone2() {
    }

    public static void clearAll() {
        AppMidlet = null;
        level = false;
        TimeWindowSleeper = false;
        text = false;
        slotCount = false;
    }

    public static void clears() {
        // This method resets exactly the same fields as clearAll.
        AppMidlet = null;
        level = false;
        TimeWindowSleeper = false;
        text = false;
        slotCount = false;
    }
}
