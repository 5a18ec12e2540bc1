// Interrupts the worker thread if it is still running after 20 seconds.
public final class level
	implements Runnable {

	private boolArrayTwo DelayedFetchTask;

	level(boolArrayTwo holder) {
		this.DelayedFetchTask = holder;
	}

	public final void run() {
		try {
			Thread.sleep(20000);
		}
		catch (InterruptedException e) { }

		try {
			if (!this.DelayedFetchTask.index.running) return;

			Threads.threadOf(this.DelayedFetchTask.index).interrupt();
		}
		catch (Exception e) { }
	}
}
