/*
 * Polls the dispatcher for the task's target every 20 ms, up to task.count times, while the
 * counter stays positive and a TickState screen is shown.
 */
package app.ui10;

public final class TickRunner implements Runnable {
	private final TickTarget task;

	TickRunner(TickTarget task) {
		this.task = task;
	}

	public final void run() {
		TickState.running = true;
		try {
			for (int i = 0; i < task.count
					&& TickCounter.getCount() > 0
					&& ScreenManager.current instanceof TickState; i++) {
				TickDispatcher.getInstance().pollTick(task.target);
				Thread.sleep(20L);
			}
		} catch (InterruptedException e) {
		}
		TickState.running = false;
	}
}
