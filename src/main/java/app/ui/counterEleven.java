/*
 * Keeps one static ConfigTable of ChannelConfig entries keyed by boxed Short index; static
 * initialisation builds it, and lookups and inserts need it non-null, so GcReleaseTask() must run
 * again after either reset method.
 */
package app.ui;

public final class counterEleven {
    // Entries keyed by their short index.
    public static ConfigTable DelayedFetchTask;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.load(1);
        GcReleaseTask();
    }

    public static void DelayedFetchTask() {
        DelayedFetchTask = null;
    }

    public static short ClampedSelectTask(short s) {
        return GcReleaseTask(s).text;
    }

    public static void GcReleaseTask() {
        DelayedFetchTask = new ConfigTable();
    }

    public static ChannelConfig GcReleaseTask(short s) {
        return (ChannelConfig) DelayedFetchTask.get(new Short(s));
    }

    public static void ClampedSelectTask(ChannelConfig il) {
        // Boxes the entry's own index as a Short, the same key form the lookup uses.
        DelayedFetchTask.put(new Short(il.index), il);
    }

    public static void clears() {
        DelayedFetchTask = null;
    }
}
