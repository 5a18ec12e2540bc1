/*
 * Carries a frame's index together with a page id and an optional list index.
 */
package app.ui12;

public final class FrameIndex {
    
    public int index;
    public int pageId;
    public int listIndex;

    public FrameIndex(int idx, int pageId, int listIndex) {
        this.index = idx;
        this.pageId = pageId;
        this.listIndex = listIndex;
    }

    /**
     * listIndex keeps its default of 0 here.
     */
    public FrameIndex(int idx, int pageId) {
        this.index = idx;
        this.pageId = pageId;
    }
}
