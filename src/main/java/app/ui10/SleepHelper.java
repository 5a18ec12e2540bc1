/*
 * Pauses the calling thread, silently swallowing any exception, including interruption.
 */
package app.ui10;

public class SleepHelper {
    public static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (Exception e) {}
    }
}
