package app;

public final class TickRunner implements Runnable {

	private final RepeatActionScreen index;

	TickRunner(final RepeatActionScreen index) {
		this.index = index;
	}

	public final void run() {
		RepeatActionScreen.running = true;
		int partialX = 0;
		try {
			// Repeat the command while items remain and the current
			// screen is still the repeat screen.
			for (; partialX < index.repeatCount && RepeatActionScreen.left() > 0
					&& Game.currentScreen instanceof RepeatActionScreen; partialX++) {
				Game.getInstance().put(88819, index.payload);
				Thread.sleep(20);
			}
		} catch (final InterruptedException e) {
		}
		RepeatActionScreen.running = false;
	}
}
