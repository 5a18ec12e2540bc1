/*
 * Abstract task base that holds four shared static Cursor fields. Class loading registers the
 * class, then cinitclone registers a method and gives each field a new Cursor. Both resetStatics
 * and clears set all four fields to null, and they stay null until initFields runs again.
 * Subclasses supply run with a TaskContext and a no-argument execute.
 */
package app;

public abstract class DelayedFetchTask {
    public static Cursor cursor;
    public static Cursor timedStore;
    public static Cursor painter;
    public static Cursor stringTable;

    static {
        Static.regClass(23);
        // Runs after the class registration, so all four cursors exist once class initialization
        // finishes.
        DelayedFetchTask.cinitclone();
    }

    public abstract void run(TaskContext arg1);

    public static void cinitclone() {
        MethodRegistry.regMethod(61);
        DelayedFetchTask.initFields();
    }

    public static void resetStatics() {
        DelayedFetchTask.cursor = null;
        DelayedFetchTask.timedStore = null;
        DelayedFetchTask.painter = null;
        DelayedFetchTask.stringTable = null;
    }

    public static void initFields() {
        // Each field gets its own Cursor, so the four fields never share one instance.
        DelayedFetchTask.cursor = new Cursor();
        DelayedFetchTask.timedStore = new Cursor();
        DelayedFetchTask.painter = new Cursor();
        DelayedFetchTask.stringTable = new Cursor();
    }

    public abstract void execute();

    /**
     * Has the same effect as resetStatics.
     */
    public static void clears() {
        DelayedFetchTask.cursor = null;
        DelayedFetchTask.timedStore = null;
        DelayedFetchTask.painter = null;
        DelayedFetchTask.stringTable = null;
    }
}
