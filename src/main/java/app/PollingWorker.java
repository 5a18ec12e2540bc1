/*
 * Canvas whose update starts a TimedKey thread once and, from the seventh call on, dismisses the
 * dialog and shows the start menu or the language screen, chosen by a settings lookup.
 */
package app;

public final class PollingWorker extends GameCanvas {
	private static boolean threadStarted;
	public static int updateTicks;
	
	static {
		Static.regClass(63);
		cinitclone();
	}
	
	public static void cinitclone() {
		Bootstrap.init(15);
		noop();
	}
	
	public static void noop() {
	}
	
	public static void resetCount() {
		updateTicks = 0;
	}

	public final void update() {
		// The background thread is only started once per run
		if (!threadStarted) {
			threadStarted = true;
			new Thread(new TimedKey(this)).start();
		}
		
		// The old value is compared, so ticks 0 to 5 do nothing and every call from the seventh
		// switches screens.
		if (updateTicks++ > 5) {
			if (Settings.indexOf(decode("") + Settings.LANGUAGE) >= 0) {
				Game.dismissDialog();
				Game.startMenu.show();
				return;
			}
			Game.dismissDialog();
			Game.languageScreen.show();
		}
	}

	// XOR with a position-dependent key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			cs[i] ^= 95 + i * 30;
		}
		return new String(cs);
	}
	
	public static void clears() {
		updateTicks = 0;
		// Resetting the flag lets the next update start another thread.
		threadStarted = false;
	}
}
