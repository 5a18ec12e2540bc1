/*
 * Runs queued tasks on a polling loop tied to a QuietHoursWorker. enqueue appends to a TaskList,
 * and run drains it oldest-first through QuietHoursWorker.dispatch while isRunning reports true.
 * Between passes it sleeps 10 ms, and it repeats while the owner's running flag stays set.
 */
package app.ui10;

public final class TaskQueue implements Runnable {
    private TaskList queue;
    private QuietHoursWorker owner;

    public TaskQueue(QuietHoursWorker worker) {
        owner = worker;
        queue = new TaskList();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    public final void run() {
        try {
            while (owner.running) {
                if (QuietHoursWorker.isRunning(owner)) {
                    while (queue.size() > 0) {
                        QueuedTask task = (QueuedTask) queue.elementAt(0);
                        queue.removeElementAt(0);
                        QuietHoursWorker.dispatch(owner, task);
                    }
                }
                // An interruption here is caught outside the loop, so run returns and queued tasks
                // stay undispatched.
                Thread.sleep(10L);
            }
        } catch (InterruptedException ex) {
        }
    }

    public final void enqueue(QueuedTask task) {
        queue.addElement(task);
    }
}
