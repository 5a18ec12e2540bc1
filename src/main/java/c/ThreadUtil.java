/*
 * Pauses the calling thread for the given number of milliseconds.
 */
package c;

public class ThreadUtil {

    public static void sleep(long l) {
        try {
            // Exceptions are ignored, so an interrupted sleep returns early with no signal.
            Thread.sleep(l);
        } catch (Exception exception) {
        }
    }
}
