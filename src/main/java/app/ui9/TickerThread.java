/*
 * Runs TickerRunner on the owner's sheet up to owner.taskCount times, 20 ms apart, while tasks are
 * pending and a TickerScreen is current, with TickerScreen.running set during the loop.
 */
package app.ui9;

public final class TickerThread implements Runnable
{
	private final ScreenHost owner;
	
	TickerThread(ScreenHost o) {
		this.owner = o;
	}
	
	public final void run() {
		TickerScreen.running = true;
		int i = 0;
		try {
			while (i < owner.taskCount && TaskQueue.pendingCount() > 0 && ScreenState.current instanceof TickerScreen) {
				TickerRunner.instance().process(owner.sheet);
				Thread.sleep(0x14);
				i += 1;
			}
		} catch (InterruptedException e) {
		}
		// Cleared after an interruption as well, because the catch is empty.
		TickerScreen.running = false;
	}
}
