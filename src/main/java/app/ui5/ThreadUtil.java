/*
 * Pauses the calling thread, swallowing any exception, including interruption.
 */
package app.ui5;

public class ThreadUtil {
    public static void sleep(long millis) {        
        try {
            Thread.sleep(millis);
        } catch (Exception e) { }
    }
}
