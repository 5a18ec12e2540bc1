/*
 * Acts as a watchdog for one Connection: after the pause it checks the connection's shared running
 * flag and, only if it is still set, interrupts the thread that ThreadTable returns for the
 * state's key.
 */
package app.ui14;

/**
 * Waits 20 seconds, then interrupts the connection's thread if it is still running.
 */
public final class DelayedTask
        implements Runnable {
    private Connection task;

    DelayedTask(Connection task) {
        this.task = task;
    }

    public final void run() {
        // An interrupt during the sleep is swallowed, so the check below simply runs early.
        try {
            Thread.sleep(20000);
        } catch (InterruptedException ie) {
        }

        // Any exception from the state access, lookup or interrupt ends the task quietly.
        try {
            if (!task.state.running)
                return;

            ThreadTable.lookup(task.state.key)
                                                            .interrupt();
        } catch (Exception ex) {
            return;
        }

        return;
    }
}
