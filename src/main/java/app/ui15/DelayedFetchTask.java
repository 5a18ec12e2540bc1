/*
 * Keeps a static table of ChannelConfig records keyed by page id, built when the class
 * initializes; after resetIndex or clears, lookups fail until initIndex runs again.
 */
package app.ui15;

public final class DelayedFetchTask {
    public static RecordTable index;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone() {
        ModuleLoader.ensureLoaded(1);
        initIndex();
    }

    public static void resetIndex() {
        index = null;
    }

    /**
     * Returns the text field of the record stored under code; an absent record throws
     * NullPointerException.
     */
    public static short getPageId(short code) {
        return getRecord(code).text;
    }

    public static void initIndex() {
        index = new RecordTable();
    }

    public static ChannelConfig getRecord(short pageId) {
        return (ChannelConfig) index.get(new Short(pageId));
    }

    // Records are keyed by their page id.
    public static void putRecord(ChannelConfig r) {
        index.put(new Short(r.pageId), r);
    }

    public static void clears() {
        index = null;
    }
}
