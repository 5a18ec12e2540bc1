/*
 * Holds a record whose fields are all public and set once by the constructor, and adds two
 * inclusive range tests on pageId.
 */
package c;

public final class DelayedFetchTask {
    public short index;
    public byte pageId;
    public byte listIndex;
    public String StringConstants;
    public String level;
    public byte TimeWindowSleeper;
    public short text;
    public short AppMidlet;
    public boolean dirty2;

    public DelayedFetchTask(short index,
            byte pageId, byte listIndex, String StringConstants, String level, byte TimeWindowSleeper, short text, short AppMidlet, boolean dirty2) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.StringConstants = StringConstants;
        this.level = level;
        this.TimeWindowSleeper = TimeWindowSleeper;
        this.text = text;
        this.AppMidlet = AppMidlet;
        this.dirty2 = dirty2;
    }

    /**
     * pageId 0 through 15 counts as low; negative byte values such as -1 fail the first test.
     */
    public final boolean isLowPage() {
        return this.pageId >= 0 && this.pageId <= 15;
    }

    /**
     * Only 23, 24 and 25 qualify, so pageId 16 through 22 makes both this and isLowPage return
     * false.
     */
    public final boolean isHighPage() {
        return this.pageId >= 23 && this.pageId <= 25;
    }
}
