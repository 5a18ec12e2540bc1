/*
 * Runs a polling step on a game canvas. The first poll starts one background PollTask thread, and
 * the static running flag keeps later polls from starting another. Once the shared count passes
 * five, each poll resets Stage and shows the primary or the secondary stage, depending on whether
 * Lookup finds the unscrambled key.
 */
package e;

public final class PollingWorker
		extends GameCanvas {
	public static int count;
	private static boolean running;

	static {
		Static.regClass(63);
		cinitclone();
	}

	public static void cinitclone() {
		ClassInit.init(15);
		prepare();
	}

	public static void prepare() {
	}

	public static void resetCount() {
		count = 0;
	}

	public final void poll() {
		// Start the background task only once
		if (!running) {
			running = true;
			new Thread(new PollTask(this))
					.start();
		}
		// The post-increment compares the old value, so the switch first happens on the seventh
		// poll (old count 6).
		if (count++
				> 5) {
			if (Lookup.find(unscramble(""))
					>= 0) {
				Stage.reset();
				Stage.primary.show();
				return;
			}
			Stage.reset();
			Stage.secondary.show();
		}
	}

	// XORs each character with a position-dependent key
	private static String unscramble(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// Addition binds tighter than XOR, so character i is XORed with 95 + 30 * i.
			cs[i] = (char) (cs[i] ^ 95 + i * 30);
		}
		return new String(cs);
	}

	public static void clears() {
		// Clearing running lets the next poll start a new PollTask thread.
		count = 0;
		running = false;
	}
}
