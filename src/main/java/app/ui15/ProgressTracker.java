/*
 * Tracks stage progress for a task and decides each tick whether to resume a paused task, stop the
 * page clock, or advance the stored mode. Static initialization registers the class, loads
 * bootstrap data and sets the label. That label is static, so every instance and toString share
 * it.
 */
package app.ui15;

public final class ProgressTracker extends TaskBase {

    private static String label;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.load(7);
        resetLabel();
    }

    public final void reset() {
        super.reset();
        mode = Modes.initial;
        subMode = Modes.base;
        root = GameState.getInstance().currentRoot;
        status = GameState.getInstance().currentStatus;
    }

    protected final TaskResult advance(GameState source, int offset, int index, GameState target, boolean immediate) {
        // select runs only when the page timer is enabled and its queue is non-empty; the result
        // always comes from the source state's root and status.
        if (PageTimer.enabled && PageTimer.queue.size() > 0) {
            select(index, immediate);
        }
        return TaskBase.update(source.currentRoot, source.currentStatus);
    }

    public final void trackProgress() {
        // progress through the current stage, in percent
        long progressRatio = GameState.getInstance().elapsed * 100L / StageTable.durations[GameState.getInstance().stage];
        if (TaskBase.isPaused()) {
            if (GameState.active) {
                // Equals ten times the interval; for example, an interval of 50 gives 500.
                long delay = 100L * PageTimer.interval / 10L;
                PageTimer.setDelay(delay);
                TaskBase.setActive(true);
                PageTimer.setDelay(delay);
            }
        } else if (progressRatio >= Limits.threshold && PageTimer.done) {
            PageTimer.clock.stop();
            PageTimer.setDelay(500L);
        } else {
            // Clears the selection with -1 and shows the prepared pending move.
            if (mode == Modes.initial && (forced || subMode == Modes.base)) {
                setSelection(-1);
                showResult(-1, prepare(GameState.pendingOrigin, GameState.pendingStep, GameState.pendingTarget, false));
            } else {
                if (GameState.active) {
                    apply(mode, subMode, root, status);
                }
            }
        }
    }

    public static void clearLabel() {
        ProgressTracker.label = null;
    }

    public static void clears() {
        ProgressTracker.label = null;
    }

    public final String toString() {
        return ProgressTracker.label + ProgressTracker.decode("");
    }

    // XOR-decodes an obfuscated string
    private static String decode(String string) {
        char[] data = string.toCharArray();
        int i = 0;
        while (i < data.length) {
            // The key for position i is 120 + 30i, truncated to a char, so applying the XOR twice
            // restores the input.
            data[i] ^= 120 + i * 30;
            i++;
        }
        return new String(data);
    }

    public static void resetLabel() {
        label = decode("");
    }
}
