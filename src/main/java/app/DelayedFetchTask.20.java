/*
 * Polls loading progress on a timer and decides whether to keep waiting, stop, report a stall or
 * requeue a task. restoreState records the level, buffer size, running flag and frame group, and
 * processTimeout compares the current AppMidlet values against that record. Both resetIndex and
 * clears null the shared static index string, which toString prepends to its output.
 */
package app;

/**
 * Watches loading progress and moves on once loading has finished or stalled.
 */
public final class DelayedFetchTask extends GameBase {

    private static String index;

    protected final BaseTask createTask(PollTask task, int isRunning, int FrameGroup, PollTask start, boolean visibleTicks) {
        // The frame is refreshed only while PageTimer is enabled and its page cache has at least
        // one entry.
        if (PageTimer.enabled && PageTimer.pageCache.size() > 0) {
            updateFrame(FrameGroup, visibleTicks);
        }
        return GameBase.getDelayed(task.isRunning, app.ui8.FrameGroup);
    }

    public static void initIndex() {
        index = decode("");
    }

    public final void restoreState() {
        super.restoreState();

        // This snapshot is the baseline that processTimeout compares against, so it must be taken
        // before any timeout fires.
        level = AppMidlet.level;
        bufferSize = AppMidlet.bufferSize;
        running = PollTask.getIndex().isRunning;
        frameGroup = PollTask.getIndex().FrameGroup;
    }

    public final String toString() {
        return new StringBuffer().append(index).append(decode("")).toString();
    }

    // XOR-decodes an obfuscated string
    private static String decode(String text) {
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // The key grows by 30 per position, so index 0 uses 120 and index 1 uses 150.
            arr[i] ^= 120 + 30 * i;
        }

        return new String(arr);
    }

    public final void processTimeout() {
        // loading progress in percent of the current stage
        long delta = PollTask.getIndex().loaded * 100L /
            TimeWindowRunner.durations[PollTask.getIndex().stage];
        if (GameBase.isRunning()) {
            if (PollTask.pending) {
                // The product equals ten times the interval, so an interval of 50 gives a 500 ms
                // timeout.
                long timeFetch = 100L * PageTimer.interval / 10L;
                PageTimer.setTimeout(timeFetch);

                GameBase.setRunning(true);
                PageTimer.setTimeout(timeFetch);
                return;
            }
        }
        else {
            if (delta >= LoadLimits.threshold &&
                PageTimer.autoStop) {
                PageTimer.runner.stop();
                PageTimer.setTimeout(500L);
                return;
            }

            // An unchanged level together with an unchanged buffer size, or the forced flag, is
            // treated as a stall and ends in an error status.
            if (level == AppMidlet.level && (forced || bufferSize == AppMidlet.bufferSize)) {
                setStatus(-1);
                setStatus(-1,
                    describe(PollTask.lastCode, PollTask.lastMessage, PollTask.lastDetail, false));
                return;
            }

            // Only when a fetch is still pending is the task requeued with the recorded values.
            if (PollTask.pending) {
                setTask(level,
                    bufferSize,
                    running,
                    frameGroup);
            }
        }
    }

    public static void resetIndex() {
        index = null;
    }

    public static void clears() {
        index = null;
    }

    public static void cinitclone() {
        Tile2.regClass(7);
        initIndex();
    }

    static {
        Static.regClass(3);
        cinitclone();
    }
}
