/*
 * Runs one ProgressBase processing pass for an index, then requests garbage collection, optionally
 * clears the session, and refreshes.
 */
package app.ui3;

public final class MemoryReclaimer
        implements Runnable
{

    MemoryReclaimer(int index)
    {
        this.index = index;
    }

    public final void run()
    {
        // Processing failures are printed, not rethrown, so the cleanup and refresh below still
        // run.
        try
        {
            ProgressBase.process(index);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        System.gc();
        if (Options.get().enabled)
            Session.current().clear();
        Refresher.refresh();
        // Cleared only after the refresh returns.
        Refresher.busy = false;
    }

    private final int index;
}
