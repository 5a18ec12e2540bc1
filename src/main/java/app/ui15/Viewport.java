/*
 * Mutable holder of index, page, level, list and slot counters.
 */
package app.ui15;

public final class Viewport {
    public int index;
    public int pageId;
    public int level;
    public int StringConstants;
    public int listIndex;
    public int slotCount;

    public Viewport() {
        this.level = 0;
        this.index = 0;
        this.pageId = 0;
    }

    /**
     * Sets only index and pageId; every other field stays zero.
     */
    public Viewport(int index, int pageId) {
        this.level = 0;
        this.index = index;
        this.pageId = pageId;
    }
}
