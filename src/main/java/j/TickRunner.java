/*
 * Runs the current Ticker on its own thread, calling update with the source's level about every 20
 * ms and setting TickScreen.running while the loop lasts.
 */
package j;

public final class TickRunner
	implements Runnable {
    private final TickSource form;

    TickRunner(TickSource source) {
        form = source;
    }

    public final void run() {
        TickScreen.running = true;
        int i = 0;
        try {
            // The loop stops after maxTicks, once Scheduler reports nothing remaining, or when
            // another screen replaces the TickScreen.
            for (; i < form.maxTicks
                    && Scheduler.remaining()
                    > 0
                    && ScreenManager.current instanceof TickScreen;
                    i++) {
                Ticker.current().update(form.level);
                Thread.sleep(20L);
            }
        } catch (InterruptedException interruptedexception) {
        }
        // This is reached after an interrupt too, so the flag is always cleared.
        TickScreen.running = false;
    }
}
