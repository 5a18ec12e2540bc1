/*
 * Holds a static table of text entries keyed by short id; the static initializer creates it,
 * register fills it, and lookup and getText read it.
 */
package app.ui7;

public final class ChannelConfig {
    public static EntryTable instance;

    static {
        Static.regClass(33);
        cinitclone();
    }

    /**
     * Drops the table, so init must run again before lookup or register, since both dereference
     * instance.
     */
    public static void reset() {
        instance = null;
    }

    public static short getText(short stringID) {
        return lookup(stringID).text;
    }

    public static TextEntry lookup(short sName) {
        return (TextEntry) instance.get(new Short(sName));
    }

    public static void register(TextEntry item) {
        instance.put(new Short(item.id), item);
    }

    public static void clears() {
        instance = null;
    }

    // Body of the static initializer; creates a fresh table.
    public static void cinitclone() {
        InitTracker.mark(1);
        ChannelConfig.init();
    }

    public static void init() {
        ChannelConfig.instance = new EntryTable();
    }
}
