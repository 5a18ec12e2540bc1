package app.ui13;

public final class DelayedFetchTask {
	public static TimeWindow TimeWindowSleeper;
	public int index, pageId;
	public int listIndex = 0;
	public byte flags = 0;
	public int level;

	public DelayedFetchTask(int index, int pageId) {
		this.index = index;
		this.pageId = pageId;
	}

	public static void cinitclone() {
		ClassRegistry.register(33);
		init();
	}

	public static void init() {
	}

	// Within the visible index range, within the page range plus a 30 margin, and not blocked by a sleeper in state 8.
	public final boolean isValid() {
		// Both upper bounds are inclusive, so index equal to indexStart + elementsCount still
		// passes; a null sleeper never blocks.
		return this.index >= ViewBounds.indexStart && this.index <= ViewBounds.indexStart + ViewBounds.elementsCount && this.pageId >= ViewBounds.pageStart && this.pageId <= ViewBounds.pageStart + ViewBounds.pageCount + 30 && (TimeWindowSleeper == null || TimeWindowSleeper.state != 8);
	}

	public static void resetSleeper() {
		TimeWindowSleeper = null;
	}

	public static void clears() {
		TimeWindowSleeper = null;
	}

	static {
		// Runs once at class load, registering 25 before cinitclone registers 33.
		Static.regClass(25);
		cinitclone();
	}
}
