/*
 * Polls a shared static counter and starts one background TimedKey thread on the first call. From
 * the seventh call after a reset, each poll releases screen resources. Depending on a name lookup,
 * it then either stops the next screen or checks and starts the active one. clears resets both the
 * counter and the flag.
 */
package n;

public final class PollingWorker extends GameScreen {
    public static int index;
    private static boolean pageId;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        GameCanvas.setIndex(15);
        noop();
    }

    public static void noop() {
    }

    public static void resetIndex() {
        index = 0;
    }

    public final void poll() {
        // The background worker is started only once.
        if (!pageId) {
            pageId = true;
            new Thread(new TimedKey(this)).start();
        }

        // Compares the count before incrementing it.
        if (index++ > 5) {
            if (NameIndex.find(decryptString("")) >= 0) {
                ScreenManager.releaseResources();
                ScreenManager.nextScreen.stopWatching();
            } else {
                ScreenManager.releaseResources();
                ScreenManager.activeScreen.checkAndStart();
            }
        }
    }

    // XOR-decodes a string with a key that depends on the character position.
    private static String decryptString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (95 + (i * 0x1e)));
        }
        return new String(chars);
    }

    public static void clears() {
        resetIndex();
        pageId = false;
    }
}
