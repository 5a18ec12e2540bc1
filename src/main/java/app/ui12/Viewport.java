/*
 * Mutable position record; constructors set only index and pageId, and other fields start at zero.
 */
package app.ui12;

public final class Viewport {
    public int index;
    public int pageId;
    public int listIndex;
    public int pageSize;
    public int level = 0;
    public int slotCount;

    public Viewport() {
        index = 0;
        pageId = 0;
    }

    public Viewport(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
}
