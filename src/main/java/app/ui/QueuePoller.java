/*
 * Runs a polling loop that hands queued pending items to a fetch task. Callers enqueue with add,
 * and clear drops anything not yet handled. Run loops while the task's running flag is set, and
 * drains the queue only when the task reports it is ready.
 */
package app.ui;

public final class QueuePoller implements Runnable {
    public QueuePoller(DelayedFetchTask task) {
        this.task = task;
        this.queue = new ItemQueue();
    }

    public final void clear() {
        this.queue.removeAllElements();
    }

    public final void run() {
        try {
            while (this.task.running) {
                if (DelayedFetchTask.isReady(this.task)) {
                    // drain every queued item while the task is ready
                    while (this.queue.size() > 0) {
                        // Items are always read and removed at index 0.
                        PendingItem item = (PendingItem) this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        DelayedFetchTask.handle(this.task, item);
                    }
                }

                // The 10 ms pause stops the loop from spinning. An interrupt ends run silently.
                Thread.sleep(10L);
            }

        } catch (InterruptedException e) {
        }
    }

    public final void add(PendingItem item) {
        this.queue.addElement(item);
    }

    private DelayedFetchTask task;

    private ItemQueue queue;
}
