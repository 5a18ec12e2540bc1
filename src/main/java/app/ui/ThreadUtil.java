/*
 * Pauses the calling thread for the given milliseconds, ignoring any exception.
 */
package app.ui;

public class ThreadUtil {
    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
        }

    }
}
