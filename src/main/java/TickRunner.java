public final class TickRunner implements Runnable {

	private final DelayedFetchTask index;

	TickRunner(final DelayedFetchTask index) {
		this.index = index;
	}

	public final void run() {
		ClampedSelectTask.running = true;
		int partialX = 0;
		try {
			// Repeat the dispatch while tasks remain queued and the current
			// scene is still a ClampedSelectTask.
			for (; partialX < index.repeatCount && TaskQueue.size() > 0
					&& SceneManager.current instanceof ClampedSelectTask; partialX++) {
				Dispatcher.getInstance().dispatch(index.payload);
				Thread.sleep(20);
			}
		} catch (final InterruptedException e) {
		}
		ClampedSelectTask.running = false;
	}
}
