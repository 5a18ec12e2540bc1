/*
 * Holds one channel's settings as public mutable fields, all set by the constructor, plus two
 * checks that place pageId in a numeric band.
 */
package app.ui8;

public final class ChannelConfig {
    public short index;
    public byte pageId;
    public byte listIndex;
    public String errorText;
    public String level;
    public byte TimeWindowSleeper;
    public short text;
    public short AppMidlet;
    public boolean dirty2;


    public ChannelConfig(short index, byte pageId, byte listIndex, String errorText, String level, byte TimeWindow, short text, short AppMidlet, boolean dirty2) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.errorText = errorText;
        this.level = level;
        this.TimeWindowSleeper = TimeWindow;
        this.text = text;
        this.AppMidlet = AppMidlet;
        this.dirty2 = dirty2;
    }

    /**
     * True only when pageId is 0 through 15 inclusive; a negative byte fails the first test.
     */
    public final boolean isIndexInRange() {
        return pageId >= 0 && pageId <= 15;
    }

    /**
     * True only for pageId 23, 24 or 25, so a value such as 16 fails both checks.
     */
    public final boolean isPageInRange() {
        return pageId >= 23 && pageId <= 25;
    }
}
