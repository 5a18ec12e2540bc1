/*
 * Pauses the current thread for ms milliseconds, swallowing any exception, including interruption.
 */
package app.ui6;

public class SleepHelper {
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) { }
    }
}
