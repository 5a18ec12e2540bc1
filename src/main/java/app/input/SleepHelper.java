package app.input;

public class SleepHelper {
	/**
	 * 延时
	 *
	 * @param timeMs ：延时时间
	 */
	public static void sleepMillis(long timeMs) {
		// Any exception, interruption included, is ignored and the call simply returns.
		try {
			Thread.sleep(timeMs);
		} catch (Exception ex) {
		}
	}

}
