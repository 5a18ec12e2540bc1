package app.ui5;

/**
 * Background poller. Spawns a single {@link TimedKey} runner thread on
 * the first {@link #poll()} tick, then, once the tick counter has passed
 * 5, checks {@link Env} on every further tick.
 *
 * <p>Two-state holder: {@link #attempts} drives the tick counter
 * (each {@code poll()} bumps it) and {@link #started} guards the single
 * runner thread so it is only ever spawned once per process.</p>
 */
public final class PollingWorker extends GameCanvas {

    /** Tick counter; resets in {@link #resetAttempts()}. */
    public static int attempts;

    /** True once the single TimedKey runner has been started. */
    private static boolean started;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.step(15);
        prepare();
    }

    /** Intentionally empty; called during static initialisation. */
    public static void prepare() {
    }

    public static void resetAttempts() {
        attempts = 0;
    }

    /**
     * One tick of the poller. Starts the runner thread on the first call;
     * once the counter has passed 5, shows the screen and hides either the
     * overlay (when the {@link Env} check is non-negative) or the helper.
     */
    public final void poll() {
        if (!started) {
            started = true;
            new Thread(new TimedKey(this)).start();
        }
        int counter = attempts++;
        if (counter > 5) {
            int remaining = Env.check(transform(""));
            if (remaining >= 0) {
                Screen.show();
                Screen.overlay.hide();
            } else {
                Screen.show();
                Screen.helper.hide();
            }
        }
    }

    /** Per-character XOR transform — `ch ^ (i*30 + 95)`. */
    private static String transform(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i * 30 + 95));
        }
        return new String(chars);
    }

    public static void clears() {
        attempts = 0;
        started = false;
    }
}
