/*
 * Counts polls in a counter shared across instances; the first poll starts a TimedKey thread, and
 * later polls release Dispatcher and run its match or fallback handler based on a Session lookup.
 */
package app.ui7;

public final class PollingWorker extends GameCanvas {
    public static int index;
    private static boolean pageId;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        DelayedFetchTask.setIndex(15);
        prepare();
    }

    public static void prepare() {}

    public static void resetIndex() {
        index = 0;
    }

    public final void poll() {
        // The static flag lets only one thread start until clears resets it.
        if (!pageId) {
            pageId = true;
            final Runnable pageTimer = new TimedKey(this);
            new Thread(pageTimer).start();
        }

        // The counter is post-incremented, so the first six calls see 0 through 5, and the seventh
        // poll is the first to pass.
        if (index++ > 5) {
            final String pageParam = decodeText("");
            if (Session.find(pageParam) >= 0) {
                Dispatcher.release();
                Dispatcher.matchHandler.handle();
            } else {
                Dispatcher.release();
                Dispatcher.fallbackHandler.handle();
            }
        }
    }

    // XOR-decodes a string with a position-dependent key
    private static String decodeText(String enc) {
        char[] chars = enc.toCharArray();

        for (int i = 0; i < chars.length; ++i) {
            // The key grows by 30 per position: 95 at index 0 and 125 at index 1.
            chars[i] ^= 95 + 30 * i;
        }

        return new String(chars);
    }

    /**
     * Resetting pageId makes the next poll start a new TimedKey thread.
     */
    public static void clears() {
        index = 0;
        pageId = false;
    }
}
