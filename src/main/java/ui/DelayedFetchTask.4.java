/*
 * Loads one page through PageHost by index, then always runs teardown, even if loading threw:
 * requests garbage collection, cancels the timer when the session is idle, and resets the
 * scheduler, marking it not running.
 */
package ui;

public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            int safeIndex = index;
            if (safeIndex < 0) safeIndex = 0;
            // The upper clamp runs after the lower one, so an empty page list yields -1.
            if (safeIndex >= PageHost.pages.size()) safeIndex = PageHost.pages.size() - 1;
            PageHost.loadPage(safeIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (Session.getState().idle) {
            Clock.getTimer().cancel();
        }
        Scheduler.reset();
        Scheduler.running = false;
    }
}
