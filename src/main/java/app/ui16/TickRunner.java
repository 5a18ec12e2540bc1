package app.ui16;

/**
 * Updates the timer every 20 milliseconds, at most <code>index</code> times,
 * as long as there is time remaining on the countdown
 * and the current screen is a <code>CountdownScreen</code>.
 *
 * While the loop runs, <code>CountdownScreen.running</code> is set.
 */
public final class TickRunner implements Runnable {

	private final Countdown cd;

	TickRunner(Countdown cd) {
		this.cd = cd;
	}
    /**
     * Runs the task that updates the countdown.
     */
    public void run() {
		CountdownScreen.running = true;
		try {
			for (int i = 0; i < cd.index && TimerState.remaining() > 0
					&& Navigator.current instanceof CountdownScreen; i++) {
				Timers.getTimer().update(cd.form);
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {

		}
		CountdownScreen.running = false;
    }
}
