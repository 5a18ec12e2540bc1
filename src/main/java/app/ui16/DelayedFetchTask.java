/*
 * Static table of TextEntry objects keyed by boxed short index; the static initializer builds it,
 * while reset or clears null it.
 */
package app.ui16;

public final class DelayedFetchTask
{
    // Entries keyed by their short index
    public static EntryTable cache;

    public static void cinitclone()
    {
        Loader.load(1);
        reset2();
    }

    public static short index(short idx)
    {
        return get(idx).text;
    }

    public static TextEntry get(short idx)
    {
        // Boxes idx as a Short so the key matches the one put stores.
        return (TextEntry) cache.get(new Short(idx));
    }

    public static void put(TextEntry entry)
    {
        cache.put(new Short(entry.index), entry);
    }

    /**
     * After this, get and put fail until reset2 creates a table.
     */
    public static void reset()
    {
        cache = null;
    }

    public static void reset2()
    {
        cache = new EntryTable();
    }

    public static void clears()
    {
        cache = null;
    }

    static {
        Static.regClass(33);
        cinitclone();
    }
}
