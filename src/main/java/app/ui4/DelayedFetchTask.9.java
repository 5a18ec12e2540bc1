/*
 * Abstract base for tasks whose run and execute bodies come from subclasses, sharing four static
 * TaskSlot fields that class loading fills by registering, running the hook and then init.
 */
package app.ui4;

public abstract class DelayedFetchTask {
    public static TaskSlot index;
    public static TaskSlot gcReleaseTask;
    public static TaskSlot clampedSelectTask;
    public static TaskSlot cacheSlotData;

    public abstract void run();

    public static void cinitclone() {
        InitHook.run(61);
        // Each init call replaces all four slots with new TaskSlot objects, so references taken
        // earlier no longer point at the shared ones.
        init();
    }

    public static void clears() {
        index = null;
        gcReleaseTask = null;
        clampedSelectTask = null;
        cacheSlotData = null;
    }

    public static void init() {
        index = new TaskSlot();
        gcReleaseTask = new TaskSlot();
        clampedSelectTask = new TaskSlot();
        cacheSlotData = new TaskSlot();
    }

    /**
     * Same effect as clears; the fields stay null until init runs again.
     */
    public static void release() {
        index = null;
        gcReleaseTask = null;
        clampedSelectTask = null;
        cacheSlotData = null;
    }

    static {
        Static.regClass(23);
        cinitclone();
    }

    public abstract void execute(TaskContext context);
}
