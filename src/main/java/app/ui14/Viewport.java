/*
 * Mutable holder of an index, page id and row, slot and tile counts for a view.
 */
package app.ui14;

public final class Viewport {
    public int index;

    public int pageId;

    public int count;

    public int tileHeight;

    public int rowCount;

    public int slotCount;

    public Viewport() {
        this.rowCount = 0;
        this.index = 0;
        this.pageId = 0;
    }

    /**
     * Sets only index and pageId, so the count, tile and row fields stay at zero.
     */
    public Viewport(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
}
