/*
 * Sleeps the current thread, ignoring any exception thrown while sleeping.
 */
package app.ui9;

public class SleepHelper {

	public static void pause(long millis) {

		try {

			Thread.sleep(millis);
		} catch (Exception e) {
		}
	}
}
