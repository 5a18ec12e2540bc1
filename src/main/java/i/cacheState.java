/*
 * Delivers queued Message items to a MainScreen in arrival order from a polling thread: add
 * enqueues, run checks every 10 ms while screen.running holds, and clear drops pending items.
 */
package i;

public final class cacheState implements Runnable {

	private MainScreen screen;

	private MessageQueue queue;

	public cacheState(MainScreen screen) {
		this.screen = screen;
		this.queue = new MessageQueue();
	}

	public final void clear() {
		queue.removeAllElements();
	}

	public final void run() {
		try {
			while (screen.running) {
				// queued messages are only delivered while the screen is ready for them
				if (MainScreen.isReady(screen))
					while (queue.size() > 0) {
						// Reading index 0 before removing it keeps delivery oldest first.
						Message item = (Message) queue.elementAt(0);
						queue.removeElementAt(0);
						MainScreen.onItem(screen, item);
					}

				// An interrupt during this pause ends run quietly through the catch.
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
		}
	}

	public final void add(Message item) {
		queue.addElement(item);
	}

}
