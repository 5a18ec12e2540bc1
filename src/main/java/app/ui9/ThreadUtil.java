/*
 * Blocks the caller for the given milliseconds, swallowing any sleep exception.
 */
package app.ui9;

public class ThreadUtil {

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

}
