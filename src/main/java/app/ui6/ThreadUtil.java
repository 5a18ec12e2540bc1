/*
 * Blocks the calling thread for ms milliseconds; any thrown exception is silently ignored.
 */
package app.ui6;

public class ThreadUtil {
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) { }
    }
}
