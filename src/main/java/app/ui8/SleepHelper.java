/*
 * Sleeps the calling thread for ms milliseconds, swallowing any exception.
 */
package app.ui8;

public class SleepHelper {

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }
}
