/**
 * Holds nine public fields, all set by the constructor, and offers two inclusive range checks on
 * pageId.
 */
public final class DelayedFetchTask {
	public short              index;
	public byte               pageId;
	public byte               listIndex;
	public String             StringConstants;
	public String             AppMidlet;
	public byte               level;
	public short              text;
	public short              TimeWindowSleeper;
	public boolean            dirty2;

	public DelayedFetchTask(short index, byte pageId, byte listIndex, String stringConstants, String appMidlet, byte level, short text, short timeWindowSleeper, boolean dirty2) {
		this.index = index;
		this.pageId = pageId;
		this.listIndex = listIndex;
		this.StringConstants = stringConstants;
		this.AppMidlet = appMidlet;
		this.level = level;
		this.text = text;
		this.TimeWindowSleeper = timeWindowSleeper;
		this.dirty2 = dirty2;
	}

	/**
	 * Bounds are inclusive, so pageId 0 and 15 pass and any negative byte fails.
	 */
	public final boolean isPageIdInRange() {
		return this.pageId >= 0 && this.pageId <= 15;
	}

	/**
	 * Only 23, 24 and 25 pass; pageId 16 to 22 passes neither check.
	 */
	public final boolean isPageIdInLegacyRange() {
		return this.pageId >= 23 && this.pageId <= 25;
	}
}
