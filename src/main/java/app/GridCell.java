package app;

/**
 * A positional span descriptor that can test whether it lies inside the
 * bounds published by {@link ViewBounds}.
 */
public final class GridCell
{
    /** Index of the span, checked against the horizontal bounds */
    public int index;

    /** Page position of the span, checked against the vertical bounds */
    public int pageId;

    public int listIndex = 0;

    public byte StringConstants = 0;

    public int level;

    // Shared holder whose state 8 marks every span as invalid
    public static GridState gridState;

    /**
     * Registration comes before cinitclone.
     */
    static
    {
        Static.regClass(25);
        // Runs once, after regClass, during class initialization.
        cinitclone();
    }

    public GridCell(int index, int pageId)
    {
        this.index = index;
        this.pageId = pageId;
    }

    public static void cinitclone() {
        Bootstrap.init(33);
        initStatics();
    }

    public static void initStatics() {
    }

    /**
     * Checks that the span lies within the current bounds (with 30 extra units
     * of slack on the page axis) and that the shared holder, if present, is
     * not in state 8.
     */
    public final boolean isValid() {
        // All four bounds are inclusive. With left 0 and width 100, indexes 0 to 100 pass; with
        // top 0 and height 200, pages 0 to 230 pass.
        boolean is_valid = false;
        if (this.index < ViewBounds.left) {
            return is_valid;
        } else if (this.index > (ViewBounds.left + ViewBounds.width)) {
            return is_valid;
        } else if (this.pageId < ViewBounds.top) {
            return is_valid;
        } else if (this.pageId > (ViewBounds.top + ViewBounds.height + 30)) {
            return is_valid;
        } else if (gridState != null && gridState.state == 8) {
            return is_valid;
        } else {
            return true;
        }
    }

    /**
     * Clears the shared holder reference.
     */
    public static void clearGridState() {
        gridState = null;
    }

    /**
     * Clears the shared holder reference.
     */
    public static void clears() {
        clearGridState();
    }
}
