/*
 * Holds an index, a page id and a list index as plain public fields.
 */
package app.ui2;

public final class DelayedFetchTask {
    public int index;
    public int pageId;
    public int listIndex;
    public DelayedFetchTask(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
    /**
     * Stores the arguments in order into index, pageId and listIndex, not by matching parameter
     * names.
     */
    public DelayedFetchTask(int listIndex, int index, int pageId) {
        this.index = listIndex;
        this.pageId = index;
        this.listIndex = pageId;
    }
}
