/*
 * Mutable record of a box's edges, size, level and a counter looked up by id; the two constructors
 * and setBounds each fill different fields.
 */
package app.ui7;

public final class LayoutMetrics {
    public int bottom;
    public Counter counter;
    public LayoutData data;
    public boolean enabled;
    public int height;
    public int index;
    public int left;
    public byte level;
    public int right;
    public long tags;
    public int top;
    public int width;

    public LayoutMetrics(short index, short counterId, int origin, int bottom, int top, int right) {
        super();
        this.enabled = false;
        this.tags = 0;
        this.index = index;
        this.counter = Counters.forId(counterId);
        this.top = top;
        this.bottom = bottom;
        this.left = top;
        this.right = right;
        // Subtraction binds tighter than the shift, so width is (top - origin) >> 2, rounding
        // toward negative infinity; top 20, origin 4 gives 4.
        this.width = top - origin >> 2;
        this.height = 5;
    }

    public LayoutMetrics(short index, short counterId, int start, int end) {
        super();
        this.enabled = false;
        this.tags = 0;
        this.index = index;
        this.counter = Counters.forId(counterId);
        this.left = start;
        this.top = start;
        this.right = end;
        this.bottom = end;
        this.level = 1;
    }

    public final void setBounds(int left, int right) {
        this.left = left;
        this.right = right;
        // Both sizes read the stored top and bottom, so these must already be set; left 12 with
        // top 4 gives width 2.
        this.width = left - this.top >> 2;
        this.height = right - this.bottom >> 2;
        this.level = 2;
    }
}
