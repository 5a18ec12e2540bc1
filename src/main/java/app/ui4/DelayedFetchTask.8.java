/*
 * Waits twenty seconds, then interrupts the thread that ExitWatcher.attempt returns for the
 * holder's job, but only if that job still reports running.
 */
package app.ui4;

public final class DelayedFetchTask implements Runnable {
	private Fetcher holder;

	DelayedFetchTask(Fetcher obj) {
		holder = obj;
	}

	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
			;
		}

		try {
			if (!holder.job.running) {
				return;
			}

			// Still running after the delay: interrupt its thread
			Thread thread = ExitWatcher.attempt(holder.job);
			thread.interrupt();
		} catch (Exception e) {
			return;
		}

	}
}
