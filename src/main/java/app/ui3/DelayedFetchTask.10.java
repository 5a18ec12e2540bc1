package app.ui3;

public final class DelayedFetchTask implements Runnable
{
    private FetchHolder index;

    DelayedFetchTask(FetchHolder index)
    {
        this.index = index;
    }

    // Waits 20 seconds, then interrupts the fetch thread of a ready target.
    public final void run()
    {
        try { Thread.sleep(20000L); } catch (InterruptedException e) {}
        try {
            if (index.target.ready)
            {
                Fetcher.fetch(index.target).interrupt();
            }
        } catch (Exception e) {}
    }
}
