package b;

public final class PollingWorker extends SlotBase {
    public static int retryCount;
    private static boolean threadStarted;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        Registrar.register(15);
        initDefaults();
    }

    public static void initDefaults() {}

    public static void resetRetryCount() {
        retryCount = 0;
    }

    public final void poll() {
        // The background worker is started only once.
        if (!threadStarted) {
            threadStarted = true;
            Thread t = new Thread(new TimedKey(this));
            t.start();
        }

        if (retryCount++ > 5) {
            int slotId = Lookup.find(xorDecode(""));
            if (slotId >= 0) {
                Monitor.stop();
                Monitor.tracker.reset();
            } else {
                Monitor.stop();
                Monitor.gate.close();
            }
        }
    }

    // Each character is XORed with a key that grows with its position.
    private static String xorDecode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 95 + i * 30;
        }
        return new String(chars);
    }

    public static void clears() {
        retryCount = 0;
        threadStarted = false;
    }
}
