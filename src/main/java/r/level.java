package r;

public final class level implements Runnable
{
    private Controller pressed;
    
    level(final Controller pressed) {
        this.pressed = pressed;
    }
    
    // After 20 seconds, interrupts the session's thread if the session is still active.
    public final void run() {
        try {
            Thread.sleep(20000L);
        }
        catch (InterruptedException ex) {}
        try {
            if (!this.pressed.session.active) {
                return;
            }
            Workers.threadOf(this.pressed.session).interrupt();
        }
        catch (Exception ex2) {}
    }
}
