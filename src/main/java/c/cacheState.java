/*
 * Buffers QueuedItem objects and drains them into a DelayedFetchTask on a polling loop. add
 * appends items, and run checks every 10 ms while the task's running flag is set. Whenever
 * DelayedFetchTask.check approves, run passes every queued item, oldest first, to
 * DelayedFetchTask.handle.
 */
package c;

public final class cacheState
implements Runnable {

    private ItemQueue queue;

    private DelayedFetchTask task;

    public cacheState(DelayedFetchTask delayedfetchtask) {
        task = delayedfetchtask;
        queue = new ItemQueue();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    public final void run() {
        try {
            // The loop ends once task.running turns false, and an interrupt during the sleep also
            // ends it silently.
            while (task.running) {
                // hand all queued items to the task once it is ready for them
                if (DelayedFetchTask.check(task)) {
                    // Taking index 0 each time keeps items in the order they were added.
                    while (queue.size() > 0) { 
                        QueuedItem obj = (QueuedItem) queue.elementAt(0);
                        queue.removeElementAt(0);
                        DelayedFetchTask.handle(task, obj);
                    }
                }
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
        }
    }

    public final void add(QueuedItem obj) {
        queue.addElement(obj);
    }
}
