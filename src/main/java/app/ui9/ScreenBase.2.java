package app.ui9;

public final class ScreenBase implements Runnable {
	private Session session;

	ScreenBase(Session session) {
		this.session = session;
	}

	// After a delay, interrupts the worker thread of a job that has started.
	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException ie) {
		}
		try {
			if (!session.job.started)
				return;
			Workers.threadFor(session.job)
					.interrupt();
		} catch (Exception e) {
		}
	}
}
