package app.ui10;

public final class level implements Runnable {
    private Loader owner;

    level(Loader owner) {
        this.owner = owner;
    }

    // Interrupts the job's thread if it is still running after 20 seconds.
    public final void run() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        try {
            if (!this.owner.job.running) {
                return;
            }
            Workers.threadOf(this.owner.job).interrupt();
        } catch (Exception e) {
            return;
        }
    }
}
