/*
 * Holds one channel's settings in public mutable fields filled by the constructor, and checks
 * pageId against two fixed inclusive ranges.
 */
package app;

public final class ChannelConfig {
    public short index;
    public byte pageId;
    public byte listIndex;
    public String name;
    public String label;
    public byte level;
    public short width;
    public short height;
    public boolean dirty2;

    public ChannelConfig(short index,
                         byte pageId, byte listIndex, String name, String label, byte level, short width, short height, boolean dirty2) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.name = name;
        this.label = label;
        this.level = level;
        this.width = width;
        this.height = height;
        this.dirty2 = dirty2;
    }

    public final boolean isPageIdValid() {
        // pageId is a signed byte, so any negative value fails this check, while 0 through 15
        // pass.
        return pageId >= 0 && pageId <= 15;
    }

    public final boolean isPageIdInRange() {
        // This range does not overlap the one above; for example, pageId 24 passes here but fails
        // isPageIdValid.
        return pageId >= 23 && pageId <= 25;
    }
}
