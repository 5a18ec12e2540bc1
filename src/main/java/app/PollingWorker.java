package app;

public final class PollingWorker extends TimedCanvasScreen {
	private static boolean threadStarted;
	public static int count;
	
	static {
		Static.regClass(63);
		cinitclone();
	}
	
	public static void cinitclone() {
		InitRegistry.register(15);
		noop();
	}
	
	public static void noop() {
	}
	
	public static void resetCount() {
		count = 0;
	}

	public final void poll() {
		// The background thread is only started once per run
		if (!threadStarted) {
			threadStarted = true;
			new Thread(new TimedKey(this)).start();
		}
		
		if (count++ > 5) {
			if (KeyTable.indexOf(decode("")) >= 0) {
				Session.end();
				Session.primary.release();
				return;
			}
			Session.end();
			Session.backup.release();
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
		count = 0;
		threadStarted = false;
	}
}
