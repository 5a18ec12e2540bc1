/*
 * Runnable that selects a page by a clamped index, then runs a garbage collection, stops the
 * quiet-hours worker during quiet hours, and finally clears the timeout watcher's running flag.
 */
package app.ui10;

public final class DelayedFetchTask implements Runnable {

    private final int index;

    DelayedFetchTask(final int index) {
        this.index = index;
    }

    public final void run() {
        try {
            int sel = index;
            if (sel < 0) sel = 0;
            // With 5 pages, index 7 becomes 4; with an empty page list, sel ends at -1.
            if (sel >= Scheduler.pages.size())
                sel = Scheduler.pages.size() - 1;
            Scheduler.selectPage(sel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (QuietHours.getInstance().quiet) {
            QuietHoursWorker.getInstance().stop();
        }

        TimeoutWatcher.refresh();
        TimeoutWatcher.running = false;
    }
}
