/*
 * Keeps a static table of IndexEntry objects keyed by their short index. Loading the class
 * registers it and builds the table. After clearIndex or clears sets the table to null, lookup,
 * get and put need createTable to run first.
 */
package app.ui9;

public final class GcTask {

	public static EntryTable entries;

	public static void clearIndex() {
		entries = null;
	}

	public static short get(short s) {
		return lookup(s).text;
	}

	public static void createTable() {
		entries = new EntryTable();
	}

	public static IndexEntry lookup(short s) {
		// The key is boxed as a Short so it matches the keys that put stores.
		return (IndexEntry) entries.get(new Short(s));
	}

	public static void put(IndexEntry entry) {
		entries.put(new Short(entry.index), entry);
	}

	public static void clears() {
		entries = null;
	}

	static {
		Static.regClass(33);
		cinitclone();
	}

	// Sets up the static state: prepares a dependency, then creates a fresh table.
	public static void cinitclone() {
		Registry.put(1);
		createTable();
	}
}
