/*
 * Loops on a background thread while the static running flag is set, calling tick about every 100
 * ms; tick acts only after periodMs since lastTick, sends a chat message through Service and flips
 * busy, alternating its two branches.
 */
package app;

public class PeriodicRunner implements Runnable {

	public static PeriodicRunner instance;

	private long periodMs = 20000L;
	private static Thread thread = null;
	public static boolean running = false;
	private boolean busy = false;
	private long lastTick = 0;
	private static boolean ready = false;

	static {
		Static.regClass(69);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new PeriodicRunner();		
		running = false;
		ready = false;

	}

	public static void stop() {
		running = false;

		if (thread != null) {
			TaskRunner.stop();
			thread.interrupt();
		}
	}

	public final void start() {
		if (!running) {
			System.currentTimeMillis();
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	public void run() {
		try {
			while (running) {
				long start = System.currentTimeMillis();

				try {
					tick();
				} catch (Exception e) {
					e.printStackTrace();
				}

				long elapsed = System.currentTimeMillis() - start;
				// A 30 ms tick sleeps 70 ms; a 150 ms tick sleeps 0. An interrupt from stop throws
				// here and ends the loop.
				Thread.sleep(elapsed < 100L ? 100L - elapsed : 0L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void tick() {

		// lastTick starts at 0, so the first call acts at once.
		if (System.currentTimeMillis() - lastTick < periodMs)
			return;

		if (busy) {

			Service.getInstance()
					.chat(decode(""));
			busy = false;
			lastTick = System.currentTimeMillis();
			return;
		}
		
		Service.getInstance()
				.chat(decode(""));
		busy = true;
		lastTick = System.currentTimeMillis();

	}

	// XOR-decodes a string with a key that depends on the character position
	private static String decode(String b) {
		char[] r = b.toCharArray();
		for (int i = 0; i < r.length; i++)
			r[i] = (char) (r[i] ^ (0x55 + i * 0x1D));
		return new String(r);
	}

	public static void clears() {
		instance = null;
		thread = null;
		running = false;
		ready = false;
	}
}
