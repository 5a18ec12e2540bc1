package app.ui;

public final class TickRunner
		implements Runnable {
	private final DelayedFetchTask task;

	TickRunner(DelayedFetchTask task) {
		this.task = task;
	}

	public final void run() {
		ClampedSelectTask.running = true;
		try {
			int i = 0;
			// Feed the item repeatedly while the count, level and current screen allow it
			while ((i < task.count) && (TimerSetupForm.level() > 0)
					&& (ScreenState.current instanceof ClampedSelectTask)) {
				Sheet.getInstance().append(task.item);
				Thread.sleep(20L);
				++i;
			}
		} catch (InterruptedException e) {
		}
		ClampedSelectTask.running = false;
	}
}
