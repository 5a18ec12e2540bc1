/*
 * Holds an index and page pair and checks it against the ranges kept in QueueWarmer's static
 * fields, rejecting every task while the shared static FetchState has kind 8.
 */
package app.ui3;

public final class DelayedFetchTask {
    public int index;
    public int pageId;
    public byte StringConstants = 0;
    public int listIndex = 0;
    public int level;

    public static FetchState TimeWindowSleeper;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public DelayedFetchTask(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }

    public static void cinitclone() {
        InitHook.run(33);
        onInit();
    }

    public static void onInit() {}

    public final boolean isValid() {
        if (index < QueueWarmer.firstIndex) return false;
        // The upper bound is inclusive, so with firstIndex 10 and indexCount 5, indices 10 through
        // 15 pass.
        if (index > QueueWarmer.firstIndex + QueueWarmer.indexCount) return false;
        if (pageId < QueueWarmer.firstPage) return false;
        // pages up to 30 past the current range are still accepted
        if (pageId > QueueWarmer.firstPage + QueueWarmer.pageCount + 30) return false;
        if (TimeWindowSleeper != null &&
                TimeWindowSleeper.kind == 8) {
            return false;
        }
        return true;
    }

    public static void reset() {
        TimeWindowSleeper = null;
    }

    /**
     * Has the same effect as reset, so either call clears the shared state.
     */
    public static void clears() {
        TimeWindowSleeper = null;
    }
}
