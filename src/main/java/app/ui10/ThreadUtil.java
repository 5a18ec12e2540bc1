/*
 * Sleeps the calling thread for ms milliseconds, swallowing any exception.
 */
package app.ui10;

public class ThreadUtil {
    public static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (Exception e) {}
    }
}
