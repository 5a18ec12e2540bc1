/*
 * Drains queued InputEvents to an EventHost in FIFO order whenever the host reports ready, and
 * polls every 10 ms until running turns false or the thread is interrupted.
 */
package app.input;

public final class EventPump implements Runnable {
	//事件循环
	private EventQueue task;
	private EventHost cursor;
	
	public EventPump(EventHost b) {
		cursor = b;
		task = new EventQueue(); 
	}
	
	/**
	 * Clears only the pending events; the loop keeps polling while the host is running.
	 */
	public final void stop() {
		task.removeAllElements();
	}
	
	public final void run() {
		try {
			while (cursor.running) {
				if (EventHost.isReady(cursor)) {
					while (task.size() > 0) {
						InputEvent data = (InputEvent) task.elementAt(0);
						task.removeElementAt(0);
						EventHost.dispatch(cursor, data);
					}
				}
					// Sleeps on every pass, ready or not, so an idle host is polled rather than
					// spun on.
					Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			return;
		}       						
	}
		
	public final void add(InputEvent data) {
		task.addElement(data);
	}
}
