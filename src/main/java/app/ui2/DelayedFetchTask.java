/*
 * Switches PageLoader to the requested page after clamping it to the loaded pages. It then runs
 * garbage collection, refreshes the screen only during quiet hours, re-arms the scheduler's
 * time-window sleeper and clears its running flag.
 */
package app.ui2;

public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask(int index) {
        this.index = index;
    }


    public final void run() {
        try {
            // clamp the requested page into the range of loaded pages
            int index = this.index < 0 ? 0 : this.index;
            // With no pages loaded, size() - 1 yields -1.
            if (index >= PageLoader.pages.size())
                index = PageLoader.pages.size() - 1;
            PageLoader.setPageIndex(index);
        } catch (Exception e) {
            // The exception is printed rather than rethrown, so the scheduler steps below still
            // run.
            e.printStackTrace();
        }

        System.gc();

        if (ClockView.getInstance().quietHoursActive) {
            Screen.getInstance().refresh();
        }
        Scheduler.setTimeWindowSleeper();
        Scheduler.running = false;
    }
}
