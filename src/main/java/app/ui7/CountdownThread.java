/*
 * Runs the task's target action up to its count times, 20 ms apart, while the stat count stays
 * positive and the game canvas is showing, with GameCanvas.running held true meanwhile.
 */
package app.ui7;

public final class CountdownThread implements Runnable {
	private final DelayedFetchTask displayable;

	CountdownThread(DelayedFetchTask set) {
		this.displayable = set;
	}

	public final void run() {
		GameCanvas.running = true;
		int cnt = 0;
		try {
			while (cnt < displayable.count
					&& Stats.getCount() > 0
					&& GameState.screen instanceof GameCanvas) {
				Actions.getInstance().perform(displayable.target);
				Thread.sleep(20);
				cnt++;
			}
		} catch (InterruptedException ie) {
		}
		GameCanvas.running = false;
	}
}
