/*
 * Keeps a shared, lazily created list of PoolEntry objects with a cursor that next and previous
 * move around as a ring, plus a separate list of strings without duplicates. The instance
 * initializer adds four entries and sets their values before the constructor body runs. put finds
 * an entry by key and creates one with type code 2 when none exists. The shared instance and the
 * static flags are cleared together by resetState or clears.
 */
package m;

public final class CircularHistory {


    /**
     * Entries stay in insertion order; current() reads entries at index, so it needs 0 <= index <
     * size.
     */
    public ObjectList entries = new ObjectList();
    public int index = 0;
    /**
     * addUnique keeps this list free of duplicates, and removeText drops only the first match.
     */
    public ObjectList text = new ObjectList();

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.register(58);
        initHook();
    }

    public static void initHook() {
    }




    private static CircularHistory instance;
    public static boolean attempted;
    public static boolean enabled;
    public static boolean loaded;
    public static boolean dirty;
    {
        // Register the default entries; the second argument is the entry's type code.
        entries.addElement(new PoolEntry(ConstantStrings.firstEntryStrings[0], 0));
        entries.addElement(new PoolEntry(ConstantStrings.secondEntryStrings[0], 1));
        entries.addElement(new PoolEntry(ConstantStrings.thirdEntryStrings[0], 3));
        entries.addElement(new PoolEntry(ConstantStrings.fourthEntryStrings[0], 4));
        // Each find below depends on the matching entry having been added just above.
        PoolEntry temp;
        (temp = find(ConstantStrings.thirdEntryStrings[0])).setValue("c8" + ConstantStrings.thirdEntryStrings[1]);
        temp.setValue("c8" + ConstantStrings.thirdEntryStrings[2]);
        temp.setValue("c8" + ConstantStrings.thirdEntryStrings[3]);
        find(ConstantStrings.secondEntryStrings[0]).setValue("c8" + ConstantStrings.secondEntryStrings[1]);
        find(ConstantStrings.fourthEntryStrings[0]).setValue("c8" + ConstantStrings.fourthEntryStrings[1]);
        find(ConstantStrings.firstEntryStrings[0]).setValue("c8" + ConstantStrings.firstEntryStrings[1]);
    }
    public CircularHistory() {

    }
    public final void setIndex(int newVar) {
        index = newVar;
    }


    public final void addUnique(String newString) {
        for (int i = 0; i < text.size(); i++) {
            if (((String) text.elementAt(i)).equals(newString)) {
                return;
            }
        }
        text.addElement(newString);
    }
    public final void resetIndex() {
        // Moves the cursor to the last entry; with no entries index becomes -1.
        index = entries.size() - 1;
    }
    public final void removeText(String newString) {
        for (int i = 0; i < text.size(); i++) {
            if (((String) text.elementAt(i)).equals(newString)) {
                text.removeElementAt(i);
                return;
            }
        }
    }
    public final PoolEntry createEntry(String key) {
        PoolEntry temp = new PoolEntry(key, 2);
        if (!Settings.skipDefaultValue) {
            temp.setValue("c2" + ConstantStrings.defaultValueText);
        }
        entries.addElement(temp);
        return temp;
    }
    public final void previous() {
        // Wraps backwards: with four entries and index 0, index drops to -1 and becomes 3.
        if (--index < 0) {
            index = entries.size() - 1;
        }
    }
    public final void setIndexOf(PoolEntry newEntry) {
        // index becomes whatever entries.indexOf reports for this entry.
        index = entries.indexOf(newEntry);
    }
    public final void next() {
        // Wraps forwards: with four entries and index 3, index rises to 4, which exceeds 3, so it
        // becomes 0.
        if (++index > (entries.size() - 1)) {
            index = 0;
        }
    }
    /**
     * Linear scan that returns the first entry whose key equals the argument, or null when none
     * does.
     */
    public final PoolEntry find(String key) {
        PoolEntry temp;
        for (int i = 0; i < entries.size(); i++) {
            if ((temp = (PoolEntry) entries.elementAt(i)).key.equals(key)) {
                return temp;
            }
        }
        return null;
    }
    public final boolean containsText(String newString) {
        for (int i = 0; i < text.size(); i++) {
            if (((String) text.elementAt(i)).equals(newString)) {
                return true;
            }
        }
        return false;
    }
    public static CircularHistory getInstance() {
        // Builds the instance on first use, and again after releaseInstance, resetState or clears
        // sets it to null.
        return (instance == null ? (instance = new CircularHistory()) : instance);
    }
    public final PoolEntry current() {
        return (PoolEntry) entries.elementAt(index);
    }
    public static void releaseInstance() {
        instance = null;
    }
    public final void put(String key, String type, String newValue) {
        PoolEntry temp;
        // A new key goes through createEntry, which presets a default value unless
        // Settings.skipDefaultValue is set, before the value is stored.
        if ((temp = find(key)) == null) {
            temp = createEntry(key);
        }
        temp.put(type, newValue);
    }
    public static void resetState() {
        instance = null;
        attempted = false;
        enabled = false;
        loaded = false;
        dirty = false;
    }
    /**
     * Clears the same state as resetState.
     */
    public static void clears() {
        instance = null;
        attempted = false;
        enabled = false;
        loaded = false;
        dirty = false; 
    }
 }
