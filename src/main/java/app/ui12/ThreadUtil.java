/*
 * Pauses the calling thread for ms milliseconds and swallows any exception, so a negative ms
 * returns at once.
 */
package app.ui12;

public class ThreadUtil {
    public static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }
}
