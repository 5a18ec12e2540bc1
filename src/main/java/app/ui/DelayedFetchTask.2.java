/*
 * Runnable that selects a Scheduler list entry at a clamped stored index, then requests garbage
 * collection, cancels the task timer when a timeout is scheduled, and restarts the cache cleaner.
 */
package app.ui;

public final class DelayedFetchTask
implements Runnable {
    private final int index;

    DelayedFetchTask(int value) {
        this.index = value;
    }

    public final void run() {
        try {
            int value = this.index;
            value = value < 0 ? 0 : value;
            // With 5 pages, 7 becomes 4; with no pages the clamp yields -1.
            value = value >= Scheduler.pages.size() ? Scheduler.pages.size() - 1 : value;
            Scheduler.setListIndex(value);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        System.gc();
        if (Timeouts.getTimeoutTask().scheduled) {
            TaskTimer.getInstance().cancel();
        }
        CacheCleaner.restart();
        CacheCleaner.active = false;
    }
}
