/*
 * Holds one channel's settings in public, mutable fields that the constructor sets all at once,
 * and sorts its page id into a low or a high range.
 */
package app;

public final class ChannelConfig {
    public short index;
    public byte pageId;
    public byte listIndex;
    public String name;
    public String label;
    public byte level;
    public short minValue;
    public short maxValue;
    public boolean enabled;

    public ChannelConfig(short index, byte pageId, byte listIndex, String name, String label,
            byte level, short minValue, short maxValue, boolean enabled) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.name = name;
        this.label = label;
        this.level = level;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabled = enabled;
    }

    /**
     * True for pageId 0 through 15 inclusive; because byte is signed, negative ids are never low.
     */
    public final boolean isLowPage() {
        return pageId >= 0 && pageId <= 15;
    }

    /**
     * True only for 23, 24 or 25, so ids 16 to 22 count as neither low nor high.
     */
    public final boolean isHighPage() {
        return pageId >= 23 && pageId <= 25;
    }
}
