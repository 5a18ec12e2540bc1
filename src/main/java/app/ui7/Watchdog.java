/*
 * Sleeps 20 seconds on its own thread, then interrupts the task registered under target.index if
 * target.boolArrayTwo is set; any failure is ignored.
 */
package app.ui7;

public final class Watchdog
    implements Runnable
{

    private PageMask target;

    Watchdog(PageMask mpt)
    {
        target = mpt;
    }

    public final void run()
    {
        try
        {
            Thread.sleep(20000L);
        }
        catch(InterruptedException e) {}
        try
        {
            if(target.boolArrayTwo)
            TaskRegistry.getTask(target.index).interrupt();
        }
        catch(Exception e) {}
    }
}
