package app;

public class SleepHelper {
    /** Pause execution for the specified number of milliseconds. */
    public static void sleep(long ms) {
        // Same as ThreadUtil.sleep: an interrupt ends the wait early, unreported.
        try {
            Thread.sleep(ms);
        } catch (Exception ex) {
            // Exception ignored.
        }
    }
}
