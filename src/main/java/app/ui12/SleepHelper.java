/*
 * Sleeps the current thread, discarding any interruption or other exception.
 */
package app.ui12;

public class SleepHelper {
    public static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }
}
