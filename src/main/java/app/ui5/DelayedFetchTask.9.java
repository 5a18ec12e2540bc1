/*
 * Polls until its state, mode and GC level match the scheduled targets, then shows a message at
 * most once per minute. poll checks each condition in turn, corrects the first mismatch and
 * returns. update resets state, mode and level data to the scheduled start values. Class loading
 * registers the class, sets the retry delay and fills the shared pageId that toString uses.
 */
package app.ui5;

public final class DelayedFetchTask extends GameBase {

    /**
     * Time in milliseconds of the last message, starting at 0, so the first eligible poll shows
     * one.
     */
    private long index;
    private static String pageId;

    // Static initializer
    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        RetryTask.setDelay(25);
        initPageId();
    }

    public static void initPageId() {
        pageId = decodeText("");
    }

    public final void poll() {
        if (GameBase.isReady()) {
            GameBase.setFlag(true);
            return;
        }
        if (state != GcReleaseTask.READY
                || mode != GcReleaseTask.IDLE) {
            setState(state, mode, extraState, extraMode);
            return;
        }
        if (GcTask.gcLevel().primary != ScheduledTask.LIMIT || GcTask.gcLevel().secondary != ScheduledTask.LIMIT_2) {
            GcTask.retry(ScheduledTask.LIMIT, ScheduledTask.LIMIT_2);
            // Pauses 500 ms after asking for a retry, before the next poll checks the level again.
            ScheduledTask.delay(500L);
            return;
        }
        // Example: with index 0 and a current time of 75000, the difference 75000 is at least
        // 60000, so the message shows and index becomes 75000; the next one needs a time of 135000
        // or later.
        if (System.currentTimeMillis() - index >= 60000L) {
            LauncherMidlet.getInstance().showMessage(decodeText(""));
            index = System.currentTimeMillis();
        }
    }

    public final void update(int deltaTime, int paramInt2) {
        super.b_();
        state = ScheduledTask.START_STATE;
        mode = ScheduledTask.START_MODE;
        levelData = GcReleaseTask.level(ScheduledTask.START_STATE);
    }

    public final String toString() {
        return new StringBuffer().append(pageId).append(decodeText("")).toString();
    }

    // Reverses the position-dependent XOR applied to embedded strings
    private static String decodeText(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key rises by 20 per position, so character 0 is XORed with 99 and character 2
            // with 139.
            chars[i] = (char) (chars[i] ^ (99 + i * 20));
        }
        return new String(chars);
    }

    /**
     * After this, toString appends the text "null" in place of pageId, since StringBuffer.append
     * writes null that way.
     */
    public static void clearLabel() {
        pageId = null;
    }

    public static void clears() {
        pageId = null;
    }
}
