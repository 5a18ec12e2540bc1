package app;

public final class TickRunner implements Runnable {

	private final RepeatActionScreen screen;

	TickRunner(final RepeatActionScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		RepeatActionScreen.running = true;
		int sent = 0;
		try {
			// Repeat the command while items remain and the current
			// screen is still the repeat screen.
			for (; sent < screen.repeatCount && RepeatActionScreen.left() > 0
					&& Game.currentScreen instanceof RepeatActionScreen; sent++) {
				Game.getInstance().put(88819, screen.payload);
				Thread.sleep(20);
			}
		} catch (final InterruptedException e) {
		}
		RepeatActionScreen.running = false;
	}
}
