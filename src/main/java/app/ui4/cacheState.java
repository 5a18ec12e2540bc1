/*
 * Background worker, run on its own thread, that buffers QueuedItem objects added through add.
 * While the owner's running flag stays true, each pass checks ItemProcessor.hasPending and, if it
 * is true, passes every queued item to ItemProcessor.handle. clear discards whatever is still
 * waiting.
 */
package app.ui4;

public final class cacheState implements Runnable
{
    private ItemProcessor owner;
    private ItemQueue queue;
    
    public cacheState(ItemProcessor owner)
    {
        this.owner = owner;
        this.queue = new ItemQueue();
    }
    public final void clear()
    {
        this.queue.removeAllElements();
    }
    public final void run()
    {
        try
        {
            while (this.owner.running)
            {
                // drain the queue whenever the processor is ready to take items
                if (ItemProcessor.hasPending(this.owner))
                {                	
                    // Items are taken from index 0, so they are handled in queue order.
                    while (this.queue.size() > 0)
                    {
                        QueuedItem si = (QueuedItem)this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        ItemProcessor.handle(this.owner, si);
                    }                    
                    
                }
                // Pauses 10 ms between passes; an interrupt leaves the loop and ends run.
                Thread.sleep(10);
            }
        }
        catch (InterruptedException ex)
        {
        }
    }
    public final void add(QueuedItem si)
    {
        queue.addElement(si);
    }
}
