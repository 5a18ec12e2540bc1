/*
 * Runs one step of a game task on each tick. While paused it skips the step; in the idle state and
 * task it first moves the cache back to its default index and page, then shows a message at most
 * once every 60 seconds; in any other case it hands off to update. resize resets the base and
 * restores the initial state, task and buffer size that tick then checks. The static initializer
 * registers the class and fills blankText, which toString puts before a decoded suffix.
 */
package app;

public final class IdleTimeoutTask extends GameBase {

    private static String blankText;

    private long lastCheckMillis;

    public final void tick() {
        // When paused, the flag is set again and the rest of tick is skipped for this call.
        if (isPaused()) {
            GameBase.setPaused(true);
            return;
        }
        if (state == PollingWorker.STATE_IDLE && pendingTask == PollingWorker.TASK_IDLE) {
            // move back to the default position first and wait before checking again
            if (MemoryReclaimer.getCache().index != CacheBase.DEFAULT_INDEX
                    || MemoryReclaimer.getCache().pageId != CacheBase.MIN_BUFFER) {
                MemoryReclaimer.select(CacheBase.DEFAULT_INDEX, CacheBase.MIN_BUFFER);
                // The 500 ms delay and early return leave the message step to a later tick, once
                // both cache fields match.
                CacheBase.setDelay(500L);
                return;
            }
            // lastCheckMillis starts at 0, so the first idle tick shows the message at once; after
            // that, a tick 30 s after the last message is skipped and one 60 s after it fires.
            if (System.currentTimeMillis() - lastCheckMillis >= 60000L) {
                MainMidlet.getInstance().showMessage(decode(""));
                lastCheckMillis = System.currentTimeMillis();
            }
        } else {
            update(state, pendingTask, count, limit);
        }
    }

    public final void resize(int wSize, int hSize) {
        super.reset();
        state = CacheBase.INITIAL_STATE;
        pendingTask = CacheBase.INITIAL_TASK;
        bufferSize = PollingWorker.getBuffer(CacheBase.INITIAL_STATE);
    }

    public final String toString() {
        return new StringBuffer().append(blankText).append(decode("")).toString();
    }

    // Decode text using XOR algorithm
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows by 20 per position: index 0 uses 99 and index 2 uses 139. Running
            // decode twice gives back the input, because XOR with the same key undoes itself.
            chars[i] ^= (99 + i * 20);
        }
        return new String(chars);
    }

    public static void resetBlankText() {
        // Once this is null, toString appends the text "null" until initBlankText runs again.
        blankText = null;
    }

    public static void clears() {
        blankText = null;
    }

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        ClassIndex.register(25);
        initBlankText();
    }

    public static void initBlankText() {
        blankText = decode("");
    }
}
