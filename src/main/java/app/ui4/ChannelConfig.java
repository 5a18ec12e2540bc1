/*
 * Mutable holder for one entry's settings. The constructor copies nine values into public fields,
 * and two checks sort the entry by which range its pageId falls in.
 */
package app.ui4;

public final class ChannelConfig {
    public short index;
    public byte pageId;
    public byte listIndex;
    public String errorText;
    public String text;
    public byte level;
    public short width;
    public short cursor;
    public boolean dirty2;

    /**
     * Stores each argument as given, with no checks, so null strings and any numeric values are
     * accepted.
     */
    public ChannelConfig(short index, byte pageId, byte listIndex, 
            String errorText, String text, byte level, short width, 
            short cursor, boolean dirty2) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.errorText = errorText;
        this.text = text;
        this.level = level;
        this.width = width;
        this.cursor = cursor;
        this.dirty2 = dirty2;
    }

    /**
     * @return true if pageId lies in 0..15
     */
    public final boolean isIndexValid() {
        return pageId >= 0 && pageId <= 15;
    }

    /**
     * @return true if pageId lies in 23..25
     */
    public final boolean isLevelValid() {
        // The two ranges do not overlap, so at most one check holds; pageId 20 fails both.
        return pageId >= 23 && pageId <= 25;
    }

}
