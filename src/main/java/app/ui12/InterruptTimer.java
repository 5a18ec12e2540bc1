package app.ui12;

// Waits 20 seconds, then interrupts the task's thread if the task is still running.
public final class InterruptTimer implements Runnable {

    private TaskOwner target;

    InterruptTimer(TaskOwner target) {
        this.target = target;
    }

    public final void run() {
        try {
            Thread.sleep(0x4e20L);
        } catch (InterruptedException e) {
        }
        try {
            if (!target.task.running) {
                return;
            }
            TaskThreads.threadOf(target.task).interrupt();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
