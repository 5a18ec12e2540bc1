package app;

/**
 * A scrolling view of equal rows: dragging the pointer or scrollTo moves it, a tap picks a row.
 */
public final class ScrollList {
    public int rowHeight;
    public int scrollY;
    private int target;
    private int count;
    private int x;
    private int y;
    private int width;
    private int height;
    private int lastPointerY;
    private boolean dragging;

    // The rows and the window they show through.
    public void layout(int count, int rowHeight, int x, int y, int width, int height, boolean clamp, int first) {
        this.count = count;
        this.rowHeight = rowHeight;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // Draws from here on inside the window, moved by the scroll.
    public void clip(Painter painter, int x, int y, int width, int height) {
        painter.setClip(x, y, width, height);
        // Rows are drawn at their unscrolled y; this shift scrolls them.
        painter.translate(0, -scrollY);
    }

    // The row under a tap (done) or the drag (found) in the window this frame.
    public ScanState poll() {
        ScanState state = new ScanState();
        if (Game.hitTestRaw(x, y, width, height)) {
            if (Game.pointerDown) {
                // The first pressed frame only records y, so movement counts from the second frame
                // on.
                if (dragging && Game.pointerY != lastPointerY) {
                    state.found = true;
                    // Content follows the finger: dragging down 10 px lowers the target and
                    // scrollY by 10.
                    target = scrollY - (Game.pointerY - lastPointerY);
                    scrollY = target;
                }
                dragging = true;
                lastPointerY = Game.pointerY;
            } else if (Game.pointerReleased && Game.pointerTapped) {
                state.done = true;
                // Example: y 40, scrollY 30, tap at 70, rowHeight 20 gives (70-40+30)/20 = row 3.
                // layout must set a non-zero rowHeight first.
                state.position = (Game.pointerY - y + scrollY) / rowHeight;
            }
        }
        if (!Game.pointerDown) {
            dragging = false;
        }
        return state;
    }

    // Eases the scroll halfway to its target, kept inside the rows.
    public void update() {
        // Example: 10 rows of 20 in a 120 px window give max 80; fewer rows than fit give 0.
        int max = Math.max(0, count * rowHeight - height);
        target = Math.max(0, Math.min(max, target));
        // From 0 toward 80 it goes 40, 60, 70, 75, 77, 78, 79, then snaps to 80.
        scrollY += (target - scrollY) >> 1;
        if (Math.abs(target - scrollY) <= 1) {
            scrollY = target;
        }
    }

    public void scrollTo(int position) {
        // position is a pixel offset; 200 with height 120 and rowHeight 20 aims at 150, clamped on
        // the next update.
        target = position - height / 2 + rowHeight / 2;
    }

    public void dispose() {
        // Only the scroll is reset; the layout stays.
        scrollY = 0;
        target = 0;
        dragging = false;
    }
}
