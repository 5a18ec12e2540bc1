/*
 * Sleeps for the given milliseconds, ignoring any exception, including an interrupt.
 */
package app.ui;

public class SleepHelper {

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
        }

    }
}
