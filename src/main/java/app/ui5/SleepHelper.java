/*
 * Sleeps the current thread, silently ignoring any exception thrown.
 */
package app.ui5;

public class SleepHelper {
    public static void sleep(long millis) {        
        try {
            Thread.sleep(millis);
        } catch (Exception e) { }
    }
}
