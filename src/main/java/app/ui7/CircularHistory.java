/*
 * Keeps one lazily built shared instance that holds an ordered list of PoolEntry items, walked by
 * a wrap-around cursor, plus a separate list of distinct strings. The constructor seeds four
 * entries, of kinds 0, 1, 3 and 4, and gives each a value. put looks an entry up by key and
 * appends one when none matches. next and previous move the cursor cyclically, and current reads
 * the entry under it. releaseInstance, reset and clears drop the cached instance, so the next
 * getInstance builds and reseeds a fresh one.
 */
package app.ui7;

public final class CircularHistory {
	/**
	 * Ordered entry list searched by key, first match first; GcReleaseTask indexes into it.
	 */
	public slotCount DelayedFetchTask = new slotCount();
	/**
	 * Cursor into DelayedFetchTask; next and previous keep it within 0..size-1, but setIndex and
	 * syncIndex store their value unchecked.
	 */
	public int GcReleaseTask = 0;
	/**
	 * String list that stays free of duplicates while it is filled only through addIfAbsent.
	 */
	public slotCount text = new slotCount();
	private static CircularHistory AppMidlet;
	public static boolean loaded;
	public static boolean StringConstants;
	public static boolean level;
	public static boolean TimeWindowSleeper;

	static {
		Static.regClass(13);
		cinitclone();
	}

	public CircularHistory() {
		this.DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.entry0Strings[0], 0));
		this.DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.entry1Strings[0], 1));
		this.DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.entry3Strings[0], 3));
		this.DelayedFetchTask.addElement(new PoolEntry(ConstantStrings.entry4Strings[0], 4));
		// Looks up the entry seeded just above, so the lookup finds it rather than returning null.
		PoolEntry entry = this.findEntry(ConstantStrings.entry3Strings[0]);
		entry.setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry3Strings[1]).toString());
		entry.setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry3Strings[2]).toString());
		entry.setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry3Strings[3]).toString());
		this.findEntry(ConstantStrings.entry1Strings[0]).setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry1Strings[1]).toString());
		this.findEntry(ConstantStrings.entry4Strings[0]).setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry4Strings[1]).toString());
		this.findEntry(ConstantStrings.entry0Strings[0]).setValue((new StringBuffer()).append("c8").append(ConstantStrings.entry0Strings[1]).toString());
	}
	
	public static void cinitclone() {
		ResourceLoader.load(58);
		prepare();
	}

	public final void put(String key, String first, String second) {
		PoolEntry entry;
		// A null from findEntry leads to appending a new kind-2 entry, so put never duplicates an
		// existing key.
		if ((entry = this.findEntry(key)) == null) {
			entry = this.getOrCreate(key);
		}

		entry.setValue(first, second);
	}

	public final void addIfAbsent(String value) {
		int index = 0;

		while (index < this.text.size()) {
			// Matching uses equals on the stored string, so a null argument never matches here.
			if (((String) this.text.elementAt(index)).equals(value)) {
				return;
			}

			++index;
		}

		this.text.addElement(value);
	}

	public static void releaseInstance() {
		AppMidlet = null;
	}

	public final PoolEntry findEntry(String key) {
		int index = 0;

		while (index < this.DelayedFetchTask.size()) {
			PoolEntry entry;
			if ((entry = (PoolEntry) this.DelayedFetchTask.elementAt(index)).key.equals(key)) {
				return entry;
			}

			++index;
		}

		return null;
	}

	public final void resetIndex() {
		// Points at the last entry, e.g. index 3 with only the four seeded entries.
		this.GcReleaseTask = this.DelayedFetchTask.size() - 1;
	}

	public final void setIndex(int index) {
		this.GcReleaseTask = index;
	}

	public final PoolEntry current() {
		// Has no range check of its own; the cursor must already be a valid index.
		return (PoolEntry) this.DelayedFetchTask.elementAt(this.GcReleaseTask);
	}

	public final void next() {
		++this.GcReleaseTask;
		// Example: with 5 entries at index 4, next gives 5, which exceeds 4, so the cursor wraps
		// to 0.
		if (this.GcReleaseTask > this.DelayedFetchTask.size() - 1) {
			this.GcReleaseTask = 0;
		}

	}

	public final boolean contains(String value) {
		int index = 0;

		while (index < this.text.size()) {
			if (((String) this.text.elementAt(index)).equals(value)) {
				return true;
			}

			++index;
		}

		return false;
	}

	public static CircularHistory getInstance() {
		// The first call constructs and caches the instance; later calls return the same one.
		return AppMidlet == null ? (AppMidlet = new CircularHistory()) : AppMidlet;
	}

	public final void previous() {
		--this.GcReleaseTask;
		// Example: at index 0, previous gives -1, so the cursor wraps to size-1.
		if (this.GcReleaseTask < 0) {
			this.GcReleaseTask = this.DelayedFetchTask.size() - 1;
		}

	}

	public final void remove(String value) {
		int index = 0;

		while (index < this.text.size()) {
			if (((String) this.text.elementAt(index)).equals(value)) {
				// Removes only the first match and stops.
				this.text.removeElementAt(index);
				return;
			}

			++index;
		}

	}

	// Always appends a new entry of kind 2; the default label is skipped when the flag is set.
	public final PoolEntry getOrCreate(String key) {
		PoolEntry entry = new PoolEntry(key, 2);
		if (!Settings.noDefaults) {
			entry.setValue((new StringBuffer()).append("c2").append(ConstantStrings.entry2Label).toString());
		}
		this.DelayedFetchTask.addElement(entry);
		return entry;
	}

	public final void syncIndex(PoolEntry entry) {
		// Sets the cursor to this entry's position in the list.
		this.GcReleaseTask = this.DelayedFetchTask.indexOf(entry);
	}

	public static void prepare() {
	}
	
	public static void reset() {
		// Clears the cached instance and all four flags together.
		AppMidlet = null;
		loaded = false;
		StringConstants = false;
		level = false;
		TimeWindowSleeper = false;
	}

	public static void clears() {
		AppMidlet = null;
		loaded = false;
		StringConstants = false;
		level = false;
		TimeWindowSleeper = false;
	}
}
