/*
 * Sleeps the calling thread for the given milliseconds, silently swallowing any exception.
 */
package app.ui3;

public class ClampedSelectTask {

    public static void pause(long l){
        try {
            Thread.sleep(l);
        }catch(Exception _ex) {
        }
    }
}
