/*
 * Pauses the calling thread, swallowing any exception, including interruption.
 */
package i;

public class SleepHelper {

	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			;
		}
	}

}
