/*
 * Pauses the calling thread for the given milliseconds and ignores any exception thrown.
 */
package app.ui15;

public class ThreadUtil {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) { /* ignore */ }
    }
}
