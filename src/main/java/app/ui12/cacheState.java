package app.ui12;

public final class cacheState implements Runnable {
    private ElementList queue;
    private NightlyTaskRunner owner;

    public cacheState(NightlyTaskRunner owner) {
        this.owner = owner;
        queue = new ElementList();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    /**
     * Polls every 10 ms while owner.running. When canDispatch allows, it drains the queue oldest
     * first, including items added during the drain.
     */
    public final void run() {
        try {
            while (owner.running) {
                if (NightlyTaskRunner.canDispatch(owner)) {
                    while (queue.size() > 0) {
                        DispatchItem item = (DispatchItem) queue.elementAt(0);
                        queue.removeElementAt(0);
                        NightlyTaskRunner.dispatch(owner, item);
                    }
                }
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
            // Interruption while sleeping ends the thread and stops polling.
            return;
        }
    }

    public final void enqueue(DispatchItem item) {
        queue.addElement(item);
    }
}
