/*
 * Pauses the calling thread and swallows any exception, so an interrupt just ends the wait.
 */
package app.ui14;

public class SleepHelper {

    public static void sleep(long l) {
        try {
            Thread.sleep(l);
        } catch (Exception e) {
            return;
        }
    }
}
