package app;

/**
 * PollTask walks up to character 13 when it is far, refreshes the view and
 * selects the page at the given index.
 */
public final class PollTask implements Runnable {

	private final int index;

	/**
	 * Constructor for the PollTask object.
	 *
	 */
	public PollTask(Object sheet, final int index) {
		// sheet is not kept.
		this.index = index;
	}

	/**
	 * Walks to the character and selects the page.
	 */
	public final void run() {
		
		// When find returns null, the whole task does nothing.
		final Player inputSheet = Player.find(13);
		if (inputSheet != null) {
			// walk to the character when it is more than 22 pixels away
			if (Math.abs(inputSheet.x - Player.current().x) > 22
					|| Math.abs(inputSheet.y - Player.current().y) > 22) {
					// The walk is sent as a single move straight to the character's spot.
					Player.moveTo(inputSheet.x,
							inputSheet.y);
			}

			Game.dismissDialog();
			// Forces pending repaints before the selection, so the dismissed dialog leaves the
			// screen first.
			MainCanvas.getInstance().serviceRepaints();

			// Skips selection when the index is already current, negative, or past the root's
			// entries.
			if (PageLoader.currentIndex != index && index >= 0 && index < PageLoader.pages.size()) {
				PageLoader.select(index);
				// Committed at once, so committed matches the new selection.
				PageLoader.commit();
				// The pause blocks the thread running this task for 100 ms.
				try {
					// short pause after the selection
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
