/*
 * Keeps a list of named PoolEntry objects, a list of strings without repeats, and a cursor that
 * moves around the entries in a loop. The constructor seeds four entries and adds lines to them.
 * append looks an entry up by name and creates it on a miss before writing to it. getShared builds
 * one shared instance on first use, and clears or releaseShared drop it so the next call builds a
 * fresh one.
 */
package app;

public final class CircularHistory {
    static {
        Static.regClass(13);
        cinitclone();
    }

    public Array text = new Array();

    private static CircularHistory shared;

    public CircularHistory(){
        // Field initializers run before this body, so entries is already an empty Array here even
        // though it is declared further down; these four calls fix the entry order at indexes 0 to
        // 3.
        entries.addElement(new PoolEntry(Strings.names[0], 0));
        entries.addElement(new PoolEntry(Strings.prefixes[0], 1));
        entries.addElement(new PoolEntry(Strings.labels[0], 3));
        entries.addElement(new PoolEntry(Strings.codes[0], 4));
        PoolEntry lblEntry = findEntry(Strings.labels[0]);
        lblEntry.append("c8" + Strings.labels[1]);
        lblEntry.append("c8" + Strings.labels[2]);
        lblEntry.append("c8" + Strings.labels[3]);
        findEntry(Strings.prefixes[0]).append("c8" + Strings.prefixes[1]);
        findEntry(Strings.codes[0]).append("c8" + Strings.codes[1]);
        findEntry(Strings.names[0]).append("c8" + Strings.names[1]);
    }

    public Array entries = new Array(); // PoolEntry
    public int cursor = 0;

    public static boolean flagOne;

    public static boolean flagTwo;

    public static boolean flagThree;

    public static boolean flagFour;

    public static void cinitclone() {

        Loader.load(58);
        initStatics();

    }

    public static void initStatics() {
        // Intentionally empty.
    }

    /**
     * Unlike releaseShared, this also resets the four static flags to false.
     */
    public static void clears() {
        shared = null;
        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagFour = false;
    }

    public static void releaseShared() {
        shared = null;
    }

    /**
     * The first call builds the instance, and later calls return that same object until shared is
     * set back to null.
     */
    public static CircularHistory getShared() {
        if(shared == null) {
            shared = new CircularHistory();
        }
        return shared;
    }

    public static void reset() {


        clears(); // Reset configuration and flags

    }

    /**
     * Scans with equals and returns early on a match, so calling addText("a") twice leaves one
     * "a".
     */
    public final void addText(String pText) {
        for(int i = 0; i < text.size(); i++) {
            String item = (String) text.elementAt(i);
             boolean found = item.equals(pText);
            if((found == true)) {
                return;
            }

        }

        text.addElement(pText);

    }

    /**
     * Only the first matching string is removed; the scan stops there.
     */
    public final void removeText(String pText) {
        for(int i = 0; i < text.size(); i++) {
            String item = (String) text.elementAt(i);
             boolean found = item.equals(pText);
            if((found == true)) {
                text.removeElementAt(i);
                return;
            }

        }

    }

    public final boolean contains(String pText) {
        for(int i = 0; i < text.size(); i++) {
            String item = (String) text.elementAt(i);
             boolean found = item.equals(pText);
            if((found == true)) {
                return true;
            }

        }

        return false;
    }

    public final PoolEntry createEntry(String pName) {
        PoolEntry entry = new PoolEntry(pName, 2);
        // The suffix line is added only when Settings.hideSuffix is false.
        if(Settings.hideSuffix == false) {
            String line = new StringBuffer().append("c2").append(Strings.suffix).toString();
            entry.append(line);
        }

        entries.addElement(entry);
        return entry;
    }

    /**
     * Returns the first entry whose name equals pName, or null on a miss, which append uses to
     * decide whether to create the entry.
     */
    public final PoolEntry findEntry(String pName) {
        
        for(int i = 0; i < entries.size(); i++) {
            PoolEntry entry = (PoolEntry) entries.elementAt(i);
             boolean found = entry.name.equals(pName);
            if((found == true)) {
                return entry;
            }
        }
        
        return null;
    }

    public final void append(String pEntry, String pRole, String pContent) {
        PoolEntry entry = findEntry(pEntry);
        if(entry == null) {
            entry = createEntry(pEntry);
        }

        entry.write(pRole, pContent);

    }

    /**
     * With four entries, cursor 3 becomes 4, which is greater than 3, so it wraps to 0.
     */
    public final void advance() {
        cursor = cursor + (1);
        if(cursor > entries.size() - 1) {
            cursor = 0;
        }

    }

    /**
     * With four entries, cursor 0 becomes -1 and wraps to index 3.
     */
    public final void retreat() {
        cursor = cursor - (1);
        if(cursor < 0) {
            cursor = entries.size() - 1;
        }

    }

    public final PoolEntry current() {
        PoolEntry entry = (PoolEntry) entries.elementAt(cursor);
        return entry;
    }

    /**
     * Points at the last entry, which is the one most recently added by createEntry.
     */
    public final void resetCursor() {
        cursor = entries.size() - 1;
    }

    /**
     * No range check is done here; current() reads the entry at this index directly.
     */
    public final void setCursor(int pIndex) {
        cursor = pIndex;
    }

    /**
     * The cursor takes whatever entries.indexOf returns for pEntry.
     */
    public final void indexOfEntry(PoolEntry pEntry) {
        cursor = entries.indexOf(pEntry);
    }

}
