/*
 * Each tick runs the first step that applies and then stops: a connection check, then restoring
 * level and buffer size, then seeking the buffer to the configured page, and finally appending a
 * notice to the watchdog page at most once a minute. Static init computes pageId with the same XOR
 * decode used for the notice and toString text.
 */
package i;

public final class DelayedFetchTask extends app.ui7.GameBase {

    private long lastNoticeTime;
    private static String pageId;

    public static void cinitclone() {
        ClassRegistry.register(25);
        initPageId();
    }

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void initPageId() {
        final String encoded =
                "";
        pageId = decode(encoded);
    }

    public final void tick() {
        if (GameBase.isConnected()) {
            GameBase.resize(true);
            return;
        }

        // A mismatch in either value is repaired through the four-argument resize before any later
        // step runs.
        if (this.level != TimeWindowSleeper.IDLE || this.bufferSize != TimeWindowSleeper.MAX) {
            this.resize(this.level, this.bufferSize, this.dirty2, this.dirty4);
            return;
        }

        // move on until the status matches the configured values
        if (BufferProcessor.getStatus().pageCount != Config.pageCount
                || BufferProcessor.getStatus().pageIndex != Config.pageIndex) {
            BufferProcessor.seek(Config.pageCount, Config.pageIndex);
            // Pauses 500 ms after each seek before the next tick rechecks the status.
            Config.pause(500L);
            return;
        }

        // at most once a minute
        if (System.currentTimeMillis() - this.lastNoticeTime >= 60000L) {
            Watchdog.getPage().append(decode(""));
            this.lastNoticeTime = System.currentTimeMillis();
        }
    }

    /**
     * Both arguments are ignored; level and bufferSize come from Config, and windowState is
     * derived from Config.level.
     */
    public final void resize(int crypto, int geo) {
        super.reset();
        this.level = Config.level;
        this.bufferSize = Config.bufferSize;
        this.windowState = TimeWindowSleeper.forValue(Config.level);
    }

    public final String toString() {
        return new StringBuffer().append(pageId).append(decode("")).toString();
    }

    // decode
    private static String decode(final String input) {
        final char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Index 0 uses key 0x63 and index 1 uses 0x77; applying decode twice restores the
            // input.
            chars[i] = (char)(chars[i] ^ (0x63 + i * 20));
        }
        return new String(chars);
    }

    public static void resetPageId() {
        pageId = null;
    }

    public static void clears() {
        pageId = null;
    }
}
