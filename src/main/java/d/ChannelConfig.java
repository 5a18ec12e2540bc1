/*
 * Holds nine public, mutable fields that the constructor sets, and offers two range checks that
 * both read only pageId.
 */
package d;

public final class ChannelConfig {

    public short    index;
    public byte     pageId;
    public byte     listIndex;
    public String   StringConstants;
    public String  errorText;
    public byte     level;
    public short    text;
    public short    AppMidlet;
    public boolean  dirty2;

    /**
     * Copies every argument unchanged with no validation, so a pageId outside both checked ranges
     * is still stored.
     */
    public ChannelConfig(short index, byte pageId, byte listIndex, String stringConstants, String errorText,
                         byte level, short text, short appMidlet, boolean dirty2) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.StringConstants = stringConstants;
        this.errorText = errorText;
        this.level = level;
        this.text = text;
        this.AppMidlet = appMidlet;
        this.dirty2 = dirty2;
    }

    /** True when the page id lies in 0..15. */
    public final boolean isIndexValid() {
        return (pageId >= 0) && (pageId <= 15);
    }

    /** True when the page id lies in 23..25. */
    public final boolean isWindowValid() {
        // The two ranges do not overlap, so at most one check is true: pageId 24 passes only this
        // one, and 20 passes neither.
        return (pageId >= 23) && (pageId <= 25);
    }
}
