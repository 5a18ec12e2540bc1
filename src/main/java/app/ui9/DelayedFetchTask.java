/*
 * Plain holder for a fetch task's index, page id and other integer counters.
 */
package app.ui9;

public final class DelayedFetchTask {

	public int index;

	public int pageId;

	public int listIndex;

	public int title;

	public int level;

	public int slotCount;

	public DelayedFetchTask() {
		level = 0;
		index = 0;
		pageId = 0;
	}

	/**
	 * Fields not set here keep their zero defaults.
	 */
	public DelayedFetchTask(int i, int j) {
		
		index = i;
		pageId = j;
	}
}
