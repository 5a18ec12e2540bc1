package app;

/**
 * A single shared wait: running until its time has passed.
 */
public final class Cooldown {
    private static long until;

    public static boolean isRunning() {
        // until starts at 0, so nothing runs before the first start.
        return System.currentTimeMillis() < until;
    }

    public static void start(long millis) {
        until = System.currentTimeMillis() + millis;
    }
}
