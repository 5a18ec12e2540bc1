/*
 * Holds an index and page pair and tests it against the shared Viewport bounds, with an optional
 * static screen whose mode 8 blocks readiness; loading the class registers it and runs bootstrap
 * before its statics are initialized.
 */
package app.ui4;

public final class DelayedFetchTask {
    static {Static.regClass(25);cinitclone();}
    public int index=0;
    public int pageId=0;
    public int listIndex=0;
    public byte StringConstants=0;
    public int level;

    public DelayedFetchTask(int index,int pageId) {
        this.index=index;
        this.pageId=pageId;
    }

    public static ActiveScreen TimeWindowSleeper;

    public static void cinitclone() {
        Bootstrap.init(33);
        initStatics();
    }

    public static void initStatics() {}

    /** True when both coordinates lie in the visible range and the active screen is not in mode 8. */
    public final boolean isReady() {
        if (index<Viewport.firstIndex) return false;
        if (index>Viewport.firstIndex+Viewport.indexSpan) return false;
        if (pageId<Viewport.firstPage) return false;
        // Pages get 30 extra of slack beyond pageSpan, unlike indexes: with firstPage 10 and
        // pageSpan 5, pages 10 through 45 pass.
        if (pageId>Viewport.firstPage+Viewport.pageSpan+30) return false;
        // With no screen set, the task counts as ready.
        return TimeWindowSleeper==null||TimeWindowSleeper.mode!=8;
    }

    public static void clearTimeWindowSleeper() {
        TimeWindowSleeper=null;
    }

    public static void clears() {
        TimeWindowSleeper = null;
    }
}
