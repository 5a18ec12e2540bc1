package app;

public class ThreadUtil {

    /** Sleep safely, ignoring any exception. */
    public static void sleep(long ms) {
        // An interrupt ends the sleep early and is not reported to the caller.
        try {
            Thread.sleep(ms);
        } catch (Exception ex) {
            // Ignore
        }
    }

}
