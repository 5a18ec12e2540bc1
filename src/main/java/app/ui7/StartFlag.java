/*
 * Holds a static running flag that class initialization sets true and that markStopped or clears
 * sets false.
 */
package app.ui7;

public final class StartFlag {
    public static boolean running;

    static {
        Static.regClass(62);
        cinitclone();
    }

    public static void cinitclone() {
        DelayedFetchTask.setIndex(18);
        markRunning();
    }

    public static void markStopped() {
        running = false;
    }

    public static void markRunning() {
        running = true;
    }

    /**
     * Has the same effect as markStopped.
     */
    public static void clears() {
        running = false;
    }
}
