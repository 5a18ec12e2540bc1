/*
 * Acts as a watchdog for a PermissionForm: run waits, then interrupts the thread FrameTask.index
 * returns for the owner's task.
 */
package app.ui11;

public final class SessionTimer
        implements Runnable
{
    private PermissionForm owner;

    SessionTimer(PermissionForm frmchkperm)
    {
        owner = frmchkperm;
    }

    // After 20 seconds, interrupts the task's thread if it is still enabled
    public final void run()
    {
        try
        {
            // An interrupt during the sleep cuts the wait short, and run still goes on to the
            // enabled check.
            Thread.sleep(20000L);
        }
        catch(InterruptedException e) { }
        // Any exception here, such as a null task, ends run silently.
        try
        {
            if(!owner.task.enabled)
            {
                return;
            } else
            {
                FrameTask.index(owner.task).interrupt();
                return;
            }
        }
        catch(Exception e)
        {
            return;
        }
    }
}
