/*
 * Mutable holder pairing an index with a page id, plus an optional list index.
 */
package app.ui4;

public final class Dimensions {
    public int index;
    public int pageId;
    public int listIndex;

    /**
     * Leaves listIndex at its default of 0.
     */
    public Dimensions(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }

    public Dimensions(int index, int pageId, int listIndex) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
    }
}
