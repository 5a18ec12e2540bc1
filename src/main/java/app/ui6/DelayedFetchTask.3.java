package app.ui6;

/**
 * A background task that holds queued items until the owner reports
 * that it is ready, then hands them to the owner one at a time.
 *
 * While the owner is active, the task polls every 10 ms.
 */
public final class DelayedFetchTask implements Runnable {

    private title owner;
    private ItemQueue queue;

    public DelayedFetchTask(title owner) {
        this.owner = owner;
        this.queue = new ItemQueue();
    }

    /**
     * Queues an item for delivery to the owner.
     * The item is held until the owner is ready to process it.
     *
     * @param item the item to deliver
     */
    public final void enqueue(DeliveryItem item) {
        queue.addElement(item);
    }

    /**
     * Discards all pending items without delivering them.
     */
    public final void clear() {
        queue.removeAllElements();
    }

    /**
     * Main delivery loop.  Polls the owner's ready state and drains
     * the queue until the owner becomes inactive.
     */
    public final void run() {
        try {
            // Checked once per pass; after active is cleared, the loop still finishes its drain
            // and sleep.
            while (owner.active) {
                if (title.isReady(owner)) {
                    // Readiness is not rechecked while draining; items added during delivery are
                    // drained too.
                    while (queue.size() > 0) {
                        // Taking from the front keeps delivery in enqueue order.
                        DeliveryItem item = (DeliveryItem) queue.elementAt(0);
                        queue.removeElementAt(0);
                        title.deliver(owner, item);
                    }
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
        }
    }
}
