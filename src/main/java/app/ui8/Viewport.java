/*
 * Public mutable position state; the no-argument constructor zeroes index and page id, and level
 * starts at zero.
 */
package app.ui8;

public final class Viewport {

    public int index;
    public int pageId;

    public int pageSize;
    public int slotCount;
    public int level = 0;

    public int listIndex;

    public Viewport() {
        index = 0;
        pageId = 0;
    }

    public Viewport(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }

}
