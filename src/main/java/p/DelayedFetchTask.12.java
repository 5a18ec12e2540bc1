/*
 * Carries a GcReleaseTask, a name string and an int; the one-argument constructor supplies
 * GcReleaseTask.DEFAULT and 20.
 */
package p;

public final class DelayedFetchTask {
	public GcReleaseTask pageId;
	public String index;
	public int listIndex;

	/**
	 * Leaves pageId and index null and listIndex 0.
	 */
	public DelayedFetchTask() {
		;
	}

	public DelayedFetchTask(final String acctName) {
		pageId = GcReleaseTask.DEFAULT;
		index = acctName;
		listIndex = 20;
	}

	public DelayedFetchTask(final String acctName,
		final GcReleaseTask menuPageAccountPage, final int tabId) {
		this.pageId = menuPageAccountPage;
		this.index = acctName;
		this.listIndex = tabId;
	}
}
