/*
 * Holds a shared started flag that class initialization sets to true; markStopped and clears both
 * set it back to false.
 */
package e;

public final class StartFlag {
	public static boolean started;

	static {
		Static.regClass(62);
		cinitclone();
	}

	public static void cinitclone() {
		ClassInit.init(18);
		markStarted();
	}

	public static void markStopped() {
		started = false;
	}

	public static void markStarted() {
		started = true;
	}

	public static void clears() {
		started = false;
	}
}
