package app.ui10;

/**
 * DelayedFetchTask realigns an active input item, refreshes the view and
 * selects the page at the given index.
 */
public final class DelayedFetchTask implements Runnable {

	private final int index;

	/**
	 * Constructor for the DelayedFetchTask object.
	 *
	 */
	DelayedFetchTask(Sheet sheet, final int index) {
		this.index = index;
	}

	/**
	 * Realigns the input item and selects the page.
	 */
	public final void run() {
		
		// When find returns null, the whole task does nothing.
		final InputItem inputSheet = Sheet.find(13);
		if (inputSheet != null) {
			// move the input item when it is too far from its reference position
			if (Math.abs(inputSheet.x - InputItem.getReference().x) > 22
					|| Math.abs(inputSheet.y - InputItem.getReference().y) > 22) {
					InputItem.move(inputSheet.x,
							inputSheet.y);
			}

			ViewManager.getInstance().refresh();
			ScreenBuffer.flush();

			// Skips selection when the index is already current, negative, or past the root's
			// entries.
			if (Pages.currentIndex != index && index >= 0 && index < Sheet.getRoot().entries.length) {
				ViewManager.getInstance().select(index, -1);
				Pages.commit();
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
