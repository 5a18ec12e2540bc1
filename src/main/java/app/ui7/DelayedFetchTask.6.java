/*
 * Holds an index, page id and list index as plain mutable fields.
 */
package app.ui7;

public final class DelayedFetchTask {
    public int index, pageId, listIndex;

    public DelayedFetchTask(int index, int pageId, int listIndex) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
    }

    /**
     * Leaves listIndex at zero, the int field default.
     */
    public DelayedFetchTask(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
}
