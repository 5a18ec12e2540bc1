/*
 * Pairs an index/pageId point with a check of whether it lies within ViewBounds, extended 30 units
 * past the bottom edge. A shared static TimeWindowSleeper can veto every instance at once. Class
 * loading registers with Static, then ClampedSelectTask.
 */
package app.input;

public final class DelayedFetchTask
{

    /**
     * Shared by all instances; null means no veto, and both resetInstance and clears restore that.
     */
    public static TimeWindowState TimeWindowSleeper;
    public int         listIndex = 0;
    public byte         mode   = 0;
    public int          level;
    public int          index;
    public int          pageId;

    static
    {
        Static.regClass(25);
        cinitclone();
    }

    public DelayedFetchTask(int taskIndex, int defaultPage)
    {
        index = taskIndex;
        pageId = defaultPage;
    }

    public static void cinitclone() {
        ClampedSelectTask.register(33);
        init();
    }

    public static void init() {
    }

    // Inside the view bounds (30 extra allowed below) and not blocked by state 8.
    public final boolean isValid()
    {
        if (index < ViewBounds.x)
        {
            return false;
        }
        // Edges are inclusive: with x=100 and width=50, index 150 passes and 151 fails.
        if (index > ViewBounds.x +
                ViewBounds.width)
        {
            return false;
        }
        if (pageId < ViewBounds.y)
        {
            return false;
        }
        if (pageId > ViewBounds.y + ViewBounds.height +
                30)
        {
            return false;
        }
        if (TimeWindowSleeper != null && TimeWindowSleeper.state == 8)
        {
            return false;
        }
        return true;
    }

    public static void resetInstance() {
        TimeWindowSleeper = null;
    }

    public static void clears()
    {
        TimeWindowSleeper = null;
    }
}
