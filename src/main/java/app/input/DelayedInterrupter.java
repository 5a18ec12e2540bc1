/*
 * Runnable that sleeps 20 seconds, even if woken early, then interrupts the thread registered
 * under the task's key if the task still reports running, ignoring any exception.
 */
package app.input;

public final class DelayedInterrupter
    implements Runnable
{

    DelayedInterrupter(Task task)
    {
        this.task = task;
    }

    public void run()
    {
        try
        {
            Thread.sleep(20000L);
        }
        catch(InterruptedException e) { }
        try
        {
            if(task.running)
                ThreadRegistry.get(task.key).interrupt();
        }
        catch(Exception e) { }
    }

    private Task task;
}
