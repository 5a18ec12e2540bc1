/*
 * Stores a pair of starting values and a current pair, each with quarter-step deltas; setRange
 * replaces the current pair and recomputes both deltas against the starting values, marking dirty2
 * as 2, while the constructors mark 1 or leave it at zero.
 */
package app.ui8;

public final class LayoutMetrics {
    public ChannelConfig tags;
    public AppMidlet instance;
    public int pageId;
    public int level;
    public int listIndex;
    public int counterZero;
    public int rowCount;
    public int scrollOffset;
    public int ready;
    public boolean enabled = false;
    public byte dirty2;
    public long cache = 0;

    public LayoutMetrics(short height, short width, int leftBoundary, int containerWidth, int y1, int y2) {
        this.pageId = height;
        this.tags = ChannelRegistry.get(width);
        this.level = y1;
        this.counterZero = containerWidth;
        this.rowCount = y1;
        this.listIndex = y2;
        // a quarter of the distance from the left boundary
        this.scrollOffset = y1 - leftBoundary >> 2;
        // Here ready is fixed at 5, whereas setRange derives it from y2.
        this.ready = 5;
    }

    public LayoutMetrics(short height, short idx, int label, int leftPad) {
        pageId = height;
        tags = ChannelRegistry.get(idx);
        level = label;
        rowCount = label;
        listIndex = leftPad;
        counterZero = leftPad;
        // This constructor leaves scrollOffset and ready at zero until setRange runs.
        dirty2 = 1;
    }

    public final void setRange(int y1, int y2) {
        this.rowCount = y1;
        this.listIndex = y2;
        // a quarter of the distance from the starting values
        this.scrollOffset = y1 - this.level >> 2;
        // The subtraction runs before the arithmetic shift, which rounds toward negative infinity:
        // y2=10 with counterZero=0 gives 2, and y2=-3 gives -1.
        this.ready = y2 - this.counterZero >> 2;
        this.dirty2 = 2;
    }
}
