/*
 * Keeps one static table of StringEntry objects keyed by boxed Short ids, built on class load
 * after both registration calls. clears and reset drop the table, so init must run before any
 * later lookup or put.
 */
package app.ui2;

public final class Store {
    public static RecordTable records;
    static {
        Static.regClass(33);
        cinitclone();
    }
    public static void cinitclone() {
        Bootstrap.register(1);
        init();
    }

    public Store() {
    }
    public static void init() {
        records = new RecordTable();
    }
    public static StringEntry lookup(short text) {
        return (StringEntry) records.get(new Short(text));
    }
    public static void put(StringEntry entry) {
        records.put(new Short(entry.id), entry);
    }
    public static void clears() {
        records = null;
    }

    public static void reset() {
		records = null;
	}

    /**
     * Dereferences lookup's result directly.
     */
    public static short textOf(short string_id) {
        return lookup(string_id).text;
    }
}
