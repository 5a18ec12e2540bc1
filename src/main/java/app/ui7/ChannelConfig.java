/*
 * Holds one channel's settings in public mutable fields, which the constructor sets all together,
 * plus a range check that reads pageId.
 */
package app.ui7;

public final class ChannelConfig {
    
    public short index;
    public byte pageId;
    public byte listIndex;
    public String text;
    public String errorText;
    public byte level;
    public short scrollOffset;
    public short dirty2;
    public boolean enabled;
    
    /**
     * Stores each argument as given; nothing checks the strings for null.
     */
    public ChannelConfig(short index, byte pageId, byte listIndex, String text, String errorText,
                      byte level, short scrollOffset, short dirty2, boolean enabled) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.text = text;
        this.errorText = errorText;
        this.level = level;
        this.scrollOffset = scrollOffset;
        this.dirty2 = dirty2;
        this.enabled = enabled;
    }
    
    // Range checks on pageId
    public final boolean isPageIdValid() {
        // Bounds are inclusive: pageId 15 passes, while 16 or any negative byte fails.
        return pageId >= 0 && pageId <= 15;
    }
    
    public final boolean isListIndexValid() {
        return pageId >= 23 && pageId <= 25;
    }
}
