package r;

/**
 * Runs the queued {@link TaskQueue} entry at the given index, clamped to the
 * queue bounds when the task runs, then frees memory and resets the state.
 */
public final class DelayedFetchTask implements Runnable {

    private final int index;

    DelayedFetchTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            // Negative indices run entry 0 and indices past the end run the last entry; index 7
            // with 5 tasks runs entry 4.
            int clamped = (index < 0) ? 0 : index;
            if (clamped >= TaskQueue.tasks.size()) {
                clamped = TaskQueue.tasks.size() - 1;
            }
            TaskQueue.runTask(clamped);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleanup below runs even when the task throws, since that exception is caught above.
        System.gc();
        if (Engine.instance().active) {
            Scheduler.instance().cancel();
        }
        LoadState.finish();
        LoadState.busy = false;
    }
}
