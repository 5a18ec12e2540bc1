/*
 * Keeps one lazily created shared list of PoolEntry items, with a cursor index that wraps in both
 * directions, plus a separate list of unique name strings. The constructor seeds four entries and
 * attaches prefixed text to each. addEntryText finds an entry by its text, or creates one with
 * kind 2, then appends text to it. Callers move the cursor with next, previous, select or setIndex
 * and read the entry there with current. clear, clears and resetStatics drop the shared instance,
 * so the next getInstance call builds a freshly seeded one.
 */
package app.ui13;

public final class CircularHistory
{

    static {
        Static.regClass(13);
        cinitclone();
    }

    private static CircularHistory instance;
    public static boolean primaryFlag;
    public static boolean secondaryFlag;
    public static boolean tertiaryFlag;
    public static boolean quaternaryFlag;
  
    public int index = 0;
    public LineHistory entries;
    public LineHistory names;

    public CircularHistory()
    {
     this.entries = new LineHistory();
     this.names = new LineHistory();       
     // Seeding order fixes the positions 0 to 3 that the cursor starts from.
     this.entries.addElement(new PoolEntry(StringConstants.co[0], 0));
     this.entries.addElement(new PoolEntry(StringConstants.cp[0], 1));
     this.entries.addElement(new PoolEntry(StringConstants.cq[0], 3));
     this.entries.addElement(new PoolEntry(StringConstants.cr[0], 4));
     PoolEntry entry;
     (entry = findEntry(StringConstants.cq[0])).addText("c8" + StringConstants.cq[1]);
     entry.addText("c8" + StringConstants.cq[2]);
     entry.addText("c8" + StringConstants.cq[3]);
     findEntry(StringConstants.cp[0]).addText("c8" + StringConstants.cp[1]);
     findEntry(StringConstants.cr[0]).addText("c8" + StringConstants.cr[1]);
     findEntry(StringConstants.co[0]).addText("c8" + StringConstants.co[1]);
    }

    public static void cinitclone() {
        Registry.load(58);
        static0();
    }
    
    public final void addEntryText(String string, String string2, String string3) {
        PoolEntry entry = null;
        // Lookup runs before creation, so repeated calls with the same key extend one entry rather
        // than adding another.
        if ((entry = findEntry(string)) == null) {
            entry = createEntry(string);
        }
        entry.addText(string2, string3);
    }
    
  public final void addName(final String string) {
        // A linear scan keeps names free of duplicates; a repeat is ignored silently.
        for (int i = 0; i < this.names.size(); ++i) {
            if (this.names.elementAt(i).equals(string)) {
                return;
            }
        }
        this.names.addElement(string);
    }
  
    public static void clear()
    {
     CircularHistory.instance = null;
    }
  
    /**
     * Returns the first entry whose text equals the argument, or null when none matches.
     */
    public final PoolEntry findEntry(final String string) {
        for (int i = 0; i < this.entries.size(); ++i) {
            final PoolEntry line = (PoolEntry)this.entries.elementAt(i);
            if (line.text.equals(string)) {
                return line;
            }
        }
        return null;
    }
  
    public final void selectLast() {
        // On an empty list this sets the index to -1.
        this.index = this.entries.size() - 1;
    }

    /**
     * The value is stored without a range check, and current reads at whatever index is stored.
     */
    public final void setIndex(final int index) {
        this.index = index;
    }
   
    public final PoolEntry current() {
        return (PoolEntry)this.entries.elementAt(this.index);
    }
    
    /**
     * Wraps forward; with four entries, index 3 becomes 4, which exceeds 3, so it resets to 0.
     */
    public final void next() {
        ++this.index;
        if (this.index > this.entries.size() - 1) {
            this.index = 0;
        }
    }
    
    public final boolean eqs(final String s) {
        for (int i = 0; i < this.names.size(); ++i) {
            if (((String)this.names.elementAt(i)).equals(s)) {
                return true;
            }
        }
        return false;
    }
  
    public static CircularHistory getInstance() {
        // Creates and seeds the instance on the first call, or after a reset.
        return (CircularHistory.instance == null) ? (CircularHistory.instance = new CircularHistory()) : CircularHistory.instance;
    }

    /**
     * Wraps backward; from index 0 it goes to -1 and then to size minus 1, which is 3 for four
     * entries.
     */
    public final void previous() {
        --this.index;
        if (this.index < 0) {
            this.index = this.entries.size() - 1;
        }
    }
   
    public final void removeName(final String s) {
        // Only the first match is removed; break ends the scan right after removal.
        for (int i = 0; i < this.names.size(); ++i) {
            if (((String)this.names.elementAt(i)).equals(s)) {
                this.names.removeElementAt(i);
                break;
            }
        }
    }
  
    public final PoolEntry createEntry(final String s) {
        // Entries added at runtime get kind 2, unlike the seeded kinds 0, 1, 3 and 4.
        final PoolEntry line = new PoolEntry(s, 2);
        // Quiet mode skips the default text line.
        if (!Settings.quietMode) {
            line.addText("c2" + StringConstants.cn);
        }
        this.entries.addElement(line);
        return line;
    }
   
    public final void select(final PoolEntry line) {
    	this.index = this.entries.indexOf(line);
    }

	public static void static0() {
	}

	public static void resetStatics() {
        // Along with dropping the instance, all four flags are set back to false.
        CircularHistory.instance = null;
        CircularHistory.primaryFlag = false;
        CircularHistory.secondaryFlag = false;
        CircularHistory.tertiaryFlag = false;
        CircularHistory.quaternaryFlag = false;
	}
    
    public static void clears() {
        CircularHistory.instance = null;
        CircularHistory.primaryFlag = false;
        CircularHistory.secondaryFlag = false;
        CircularHistory.tertiaryFlag = false;
        CircularHistory.quaternaryFlag = false;
    }
}
