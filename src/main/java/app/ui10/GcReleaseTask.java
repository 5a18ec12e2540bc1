package app.ui10;

/**
 * GcReleaseTask releases a page, runs the garbage collector and clears
 * the root sheet's cache.
 */
public final class GcReleaseTask implements Runnable {

	private final int pageId;
	
	GcReleaseTask(final int pageId) {
		this.pageId = pageId;
	}
	
	public final void run() {
		// A failed release is only printed, so the remaining cleanup still runs.
		try {
			Pages.release(pageId);
		} catch (Exception e) {
			e.printStackTrace();	
		}
		System.gc();

		if (Config.getInstance().ready) {
			Sheet.getRoot().clearCache();
		}

		HintBar.update();
		HintBar.hintShown = false;
	}
}
