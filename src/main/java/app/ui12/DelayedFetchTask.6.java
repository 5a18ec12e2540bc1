/*
 * Drives a game task: run starts the game once loading is done; otherwise, when level and state
 * are ready and idle, it either re-shows the session with the configured values and reschedules
 * after 500 ms, or polls a notifier at most once a minute. Other states go to updateState.
 */
package app.ui12;

public final class DelayedFetchTask extends GameBase {
    /**
     * Time in milliseconds of the last poll; starting at zero, the first eligible run polls at
     * once.
     */
    private long index;

    static {
        Static.regClass(16);
        initClass();
    }

    /*
     * Class initialisation, also callable again after the statics were cleared.
     */
    public static void initClass() {
        GcReleaseTask.cinit(25);
        initPageId();
    }

    private static String pageId;

    public static void initPageId() {
        pageId = decodeString("");
    }

    public final void run() {
        if (GameBase.isLoaded()) {
            GameBase.start(true);
        } else if (level == GcTask.STATE_READY
                && state == GcTask.STATE_IDLE) {
            // A mismatch in either value is enough to re-show the session before any poll happens.
            if (GameSession.getInstance().pages != Config.bufferSize
                    || GameSession.getInstance().level != Config.dirty2) {
                GameSession.show(Config.bufferSize, Config.dirty2);
                Config.schedule(500L);
            } else if (System.currentTimeMillis() - index >= 60000) {
                // Poll at most once a minute
                PollTaskOwner.getInstance().getNotifier(decodeString(""));
                index = System.currentTimeMillis();
            }
        } else {
            updateState(level, state, capacity, depth);
        }
    }

    public final void reset(int bufferSize, int level) {
        super.reset();
        this.level = Config.levelState;
        state = Config.dirtyFlag;
        this.bufferSize = GcTask.getBufferSizeFor(Config.levelState);
    }

    public final String toString() {
        return pageId + decodeString("");
    }

    // XOR with a position-dependent key
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for index i is 99 + 20*i, so 99 at 0 and 119 at 1; applying it twice
            // restores the input.
            chars[i] = (char) (chars[i] ^ (99 + i * 20));
        }
        return new String(chars);
    }

    /*
     * Releases the cached static string.
     */
    public static void clearPageId() {
        pageId = null;
    }

    /*
     * Releases the cached static string.
     */
    public static void clears() {
        pageId = null;
    }
}
