/*
 * Sleeps the current thread, swallowing any exception, including an interruption.
 */
package app.ui15;

public class SleepHelper {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) { /* ignore */ }
    }
}
