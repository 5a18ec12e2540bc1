/*
 * Sleeps 20 seconds, then interrupts the owner's connect thread, but only if the owner's
 * connecting flag is still set.
 */
package app;

public final class DelayedInterrupter implements Runnable {
    private SocketClient owner;

    DelayedInterrupter(SocketClient owner) {
        this.owner = owner;
    }

    // Interrupts the job's thread if it is still running after 20 seconds.
    public final void run() {
        try {
            // An interrupt during the sleep is ignored, so the check below simply runs early.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        try {
            if (!this.owner.connecting) {
                return;
            }
            // Any exception here, including a null thread, is swallowed.
            SocketClient.getConnectThread(this.owner).interrupt();
        } catch (Exception e) {
            return;
        }
    }
}
