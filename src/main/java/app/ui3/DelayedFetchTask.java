/*
 * Moves the list screen to a page index clamped into range, then refreshes the screen and clears
 * the busy flag.
 */
package app.ui3;

public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask( int index )
    {
        this.index = index;
    }

    public final void run()
    {
        try {
            int n;
            if ( (n = index) < 0)
                n = 0;
            if (n >= ListScreen.pages.size())
                n = ListScreen.pages.size()-1;
            ListScreen.setListIndex(n);
        }
        catch ( Exception e) { e.printStackTrace();}

        // Exceptions from the index update are only printed, so these steps still run.
        System.gc();
        if (Scheduler.getScheduler().level)
        {
            WorkerPool.getWorker().ScheduledWorker();
        }
        ScreenManager.refresh();

        ScreenManager.busy = false;
    }
}
