/*
 * Mutable record of public int fields; both constructors set only index and pageId, leaving every
 * other field zero.
 */
package app.ui3;

public final class DelayedFetchTask {

    public int cacheState;

    public int index;

    public int pageId;

    public int listIndex;

    public int title = 0;

    public int slotCount;

    public DelayedFetchTask() {
        index = 0;
        pageId = 0;
    }

    public DelayedFetchTask(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
}
