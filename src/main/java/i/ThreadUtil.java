/*
 * Sleeps the current thread for the given milliseconds, ignoring any exception.
 */
package i;

public class ThreadUtil {

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
		}
	}

}
