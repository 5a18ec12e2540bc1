/*
 * Background loop that hands queued jobs, oldest first, to a processor for as long as that
 * processor keeps running.
 */
package app.ui9;

public final class cacheState implements Runnable {

    private Processor task;

    private ElementQueue queue;


    public cacheState(Processor task) {

        this.task = task;

        queue = new ElementQueue();
    }

    /**
     * Drops jobs not yet handed to the processor.
     */
    public final void clear() {

        queue.removeAllElements();
    }

    // Drains the queued jobs whenever the processor is ready, polling every 10 ms while it runs.
    public final void run() {

        try {

            while (task.running) {

                if (Processor.isReady(task)) {

                    while (queue.size() > 0) {

                        // Taking element 0 and then removing it keeps first-in, first-out order.
                        Job o = (Job) queue.elementAt(0);

                        queue.removeElementAt(0);

                        Processor.handle(task, o);
                    }
                }

                // An interrupt here ends the loop quietly, since the catch sits outside it.
                Thread.sleep(10L);
            }
        }

        catch(InterruptedException e) {
        }
    }

    public final void enqueue(Job o) {

        queue.addElement(o);
    }
}
