/*
 * Pauses the calling thread for ms milliseconds; any exception, including interruption, is
 * ignored.
 */
package app.ui8;

public class ThreadUtil {

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }
}
