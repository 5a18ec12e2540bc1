/*
 * Blocks the current thread for l milliseconds; exceptions, including interruption, are ignored.
 */
package app.ui3;

public class SleepHelper {

    public static void pause(long l){
        try {
            Thread.sleep(l);
        }catch(Exception _ex) {
        }
    }
}
