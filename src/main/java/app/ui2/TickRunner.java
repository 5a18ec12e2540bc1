/*
 * Scrolls the list view to the task's position up to task.index times, pausing 20 ms between
 * steps, with ScreenView.running set while the loop runs.
 */
package app.ui2;

public final class TickRunner implements Runnable {
	TickRunner(DelayedFetchTask dft) {
		task = dft;
	}

	public final void run() {
		ScreenView.running = true;
		try {
			for (int i = 0; i < task.index; ++i) {
				// Stop when nothing is pending or another screen is shown
				if (PendingWork.pending() <= 0 ||
				!(Screens.sheet instanceof ScreenView))
					break;

				ListView.refresh().listIndex(task.position);
				Thread.sleep(20L);
			}
		} catch(InterruptedException ex) {
		}
		// This line is also reached after an interrupt, so the flag drops once the loop stops.
		ScreenView.running = false;
	}

	private final DelayedFetchTask task;
}
