package app;

/**
 * GcReleaseTask releases a page, runs the garbage collector and drops
 * the stale images.
 */
public final class GcReleaseTask implements Runnable {

	private final int pageId;
	
	public GcReleaseTask(final int pageId) {
		this.pageId = pageId;
	}
	
	public final void run() {
		// A failed release is only printed, so the remaining cleanup still runs.
		try {
			PageLoader.release(pageId);
		} catch (Exception e) {
			e.printStackTrace();	
		}
		System.gc();

		if (Sound.enabled) {
			SpriteDrawer.removeStale();
		}

		LoadState.finish();
		LoadState.busy = false;
	}
}
