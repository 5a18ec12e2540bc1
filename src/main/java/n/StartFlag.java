/*
 * Holds a static started flag that class initialization sets to true through cinitclone; clears
 * sets it back to false.
 */
package n;

public final class StartFlag {
    public static boolean started;

    static {
        Static.regClass(62);
        cinitclone();
    }

    public static void cinitclone() {
        GameCanvas.setIndex(18);
        markStarted();
    }

    public static void resetStarted() {
        started = false;
    }

    public static void markStarted() {
        started = true;
    }

    public static void clears() {
        resetStarted();
    }
}
