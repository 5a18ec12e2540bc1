package app.ui12;

// Clamps the stored index into the page list, selects that page,
// then runs garbage collection and the follow-up cleanup.
public final class DelayedFetchTask
    implements Runnable
{
    private final int index;

    DelayedFetchTask(int index)
    {
        this.index = index;
    }

    public final void run()
    {
        try
        {
            int targetIndex = index;
            if(targetIndex<0) { targetIndex = 0; }
            // On an empty page list this yields -1, so selectIndex then receives -1.
            if(targetIndex>=PageController.pages.size()) { targetIndex = PageController.pages.size()-1; }
            PageController.selectIndex(targetIndex);
        }
        catch(Exception e) { e.printStackTrace(); }

        // Runs even if selection threw; the scheduled flag is cleared only after cleanup.
        System.gc();
        if(Settings.getInstance().enabled){ Service.getInstance().refresh(); }
        Scheduler.cleanup();
        Scheduler.scheduled = false;
    }
}
