/*
 * Keeps a lazily created singleton that holds a list of PoolEntry objects walked by a wrapping
 * cursor, plus a separate list of unique strings. The constructor seeds four entries keyed by the
 * first element of ConstantStrings co, cp, cq and cr, then finds each one by key and sets its text
 * with a "c8" prefix. put finds or creates an entry by key, previous and next move index around
 * the list, and current reads the entry at index. reset drops the instance so the next getInstance
 * builds and reseeds a new one.
 */
package d;

public final class CircularHistory {
	private static CircularHistory instance;
	public static boolean dirty;
	public static boolean ready;
	public static boolean closed;
	public static boolean busy;
	static {
		Static.regClass(13);
		cinitclone();
	}
	public static void reset() {
		instance = null;
	}
	public static void cinitclone() {
		Registry.register(58);
		CircularHistory.clearIndex();
	}
	public static void clearAll() {
		instance = null;
		dirty = false;
		ready = false;
		closed = false;
		busy = false;
	}
	public static void clears() {
		instance = null;
		dirty = false;
		ready = false;
		closed = false;
		busy = false;
	}
	public int index = 0;
	public LineBuilder entries = new LineBuilder();
	public LineBuilder strings = new LineBuilder();
	public CircularHistory() {
		super();
		//here we also create defaults entries
		PoolEntry edmxml = new PoolEntry(ConstantStrings.co[0],0);
		entries.addElement(edmxml);
		PoolEntry edmedit = new PoolEntry(ConstantStrings.cp[0],1);
		entries.addElement(edmedit);
		PoolEntry edmmisc = new PoolEntry(ConstantStrings.cq[0],3);
		entries.addElement(edmmisc);
		PoolEntry edmtag = new PoolEntry(ConstantStrings.cr[0],4);
		entries.addElement(edmtag);
		
		String prefix = "c8";
		edmmisc = find(ConstantStrings.cq[0]);
		edmmisc.setText(prefix+ConstantStrings.cq[1]);
		edmmisc.setText(prefix+ConstantStrings.cq[2]);
		edmmisc.setText(prefix+ConstantStrings.cq[3]);
		
		edmedit = find(ConstantStrings.cp[0]);
		edmedit.setText(prefix+ConstantStrings.cp[1]);
		
		edmtag = find(ConstantStrings.cr[0]);
		edmtag.setText(prefix+ConstantStrings.cr[1]);
		
		edmxml =  find(ConstantStrings.co[0]);
		edmxml.setText(prefix+ConstantStrings.co[1]);
	}
	/**
	 * Returns the first entry whose key equals the argument, or null when none does; put relies on
	 * that null to decide to create.
	 */
	public final PoolEntry find(String key) {
		PoolEntry entry;
		for(int i = 0; i < entries.size(); i++) {
			if (((entry = (PoolEntry) entries.elementAt(i)).key).equals(key)) {
				return entry;
			}
		}
		return null;
	}
	public final void indexOf(PoolEntry entry) {
		index = entries.indexOf(entry);
	}
	public final void put(String key, String value, String tag) {
		PoolEntry entry;
		if ((entry = find(key)) == null) {
			entry = create(key);
		}
		entry.set(value, tag);
	}
	public final PoolEntry create(String key) {
		// New entries get type 2 and go at the end, so they do not shift the current index.
		PoolEntry entry = new PoolEntry(key,2);
		if (!Settings.enabled) {
			entry.setText("c2"+ConstantStrings.cn);
		}
		entries.addElement(entry);
		return entry;
	}
	public final PoolEntry current() {
		return (PoolEntry) entries.elementAt(index);
	}
	public final void previous() {
		//decrement index
		index--;
		// Wraps from the first entry to the last: with four entries, index 0 becomes 3.
		if (index < 0) {
			index = entries.size() - 1;
		}
	}
	public final void next() {
		//increment index
		index++;
		// With four entries, index 3 wraps back to 0.
		if (index > entries.size() - 1) {
			index = 0;
		}
	}
	public final void setIndex(int index) {
		// No range check is made here.
		this.index = index;
	}
	public final void resetIndex() {
		this.index = entries.size() - 1;
	}
	public static CircularHistory getInstance() {
		return instance == null? (instance = new CircularHistory()) : instance;
	}
	public static void clearIndex() {}
	public final boolean contains(String added) {
		for (int i = 0; i < strings.size(); i++) {
			if (((String) strings.elementAt(i)).equals(added)) return true;
		}
		return false;
	}
	public final void add(String added) {
		// Duplicates are skipped, so strings holds each value once in insertion order and remove
		// needs to delete only the first match.
		for (int i = 0; i < strings.size(); i++) {
			if (((String) strings.elementAt(i)).equals(added)) return;
		}
		strings.addElement(added);
	}
	public final void remove(String added) {
		for (int i = 0; i < strings.size(); i++) {
			if (((String) strings.elementAt(i)).equals(added)) {
				strings.removeElementAt(i);
				return;
			}
		}
	}
}
