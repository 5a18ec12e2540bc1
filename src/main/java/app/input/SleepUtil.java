/*
 * Blocks the calling thread for timeMs and silently swallows any interruption or exception.
 */
package app.input;

public class SleepUtil {
	/**
	 *
	 * @param timeMs：延时时间
	 */
	public static void sleepMillis(long timeMs) {
		try {
			Thread.sleep(timeMs);
		} catch (Exception ex) {
		}
	}
}
