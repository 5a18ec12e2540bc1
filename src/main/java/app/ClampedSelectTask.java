/*
 * Clamps a stored index into the range of PageLoader.pages and selects that entry, printing any
 * exception. It then requests garbage collection, triggers Sound if enabled, and finishes
 * LoadState.
 */
package app;

public final class ClampedSelectTask implements Runnable {
	private final int index;

	public ClampedSelectTask(int index) {
		this.index = index;

	}

	public final void run() {
		try {
			int selected;
			// keep the index within the bounds of the entry list
			if ((selected = this.index) < 0) {
				selected = 0;
			}

			// With an empty list this gives -1.
			if (selected >= PageLoader.pages.size()) {
				selected = PageLoader.pages.size() - 1;
			}

			PageLoader.select(selected);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
		if (Sound.enabled) {
			Sound.getInstance().trigger();
		}

		// Reached even when selection threw.
		LoadState.finish();
		LoadState.busy = false;
	}
}
