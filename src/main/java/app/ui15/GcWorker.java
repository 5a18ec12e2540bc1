/*
 * Runs a polling loop that, every 10 ms while the owning Engine is running, passes queued tasks to
 * Engine.handle in arrival order whenever Engine.isReady allows it.
 */
package app.ui15;

public final class GcWorker implements Runnable {

    private TaskQueue queue;
    private Engine owner;

    public GcWorker(Engine owner) {
        this.owner = owner;
        this.queue = new TaskQueue();
    }

    public final void clear() {
        this.queue.removeAllElements();
    }

    /**
     * The loop ends when owner.running turns false or the sleep is interrupted, and any tasks
     * still queued then are left unhandled.
     */
    public final void run() {
        try {
            while (this.owner.running) {
                // Drain queued tasks only while the owner is ready for them
                if (Engine.isReady(this.owner)) {
                    while (this.queue.size() > 0) {
                        // Reading index 0 before removing it keeps the order in which add appended
                        // tasks.
                        Task task = (Task) this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Engine.handle(this.owner, task);
                    }
                }
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
        }
    }

    public final void add(Task task) {
        this.queue.addElement(task);
    }
}
