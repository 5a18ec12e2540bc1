/*
 * Pauses the calling thread and ignores any exception from Thread.sleep, so callers need no try
 * block.
 */
package app.ui14;

public class ThreadUtil {
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) { }
    }
}
