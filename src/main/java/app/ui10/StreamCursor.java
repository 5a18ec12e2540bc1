/*
 * Tracks slice positions and font state: a constructor sets the start, end and count, and advance
 * later records a new target, quarter-distance deltas and cursorFlag 2.
 */
package app.ui10;

public final class StreamCursor {
    public int sliceStart;
    public int sliceEnd;
    public int sliceCount;
    public int sliceLimit;
    public int sliceStep;
    public int sliceMark;
    public int sliceSpan;
    public BitmapFont cursorFont;
    public byte cursorFlag;
    public FontVariant cursorFontAlt;
    public boolean cursorReady = false;
    public long cursorTicks = 0L;

    public StreamCursor(short start, short fontIndex, int column, int range,
            int limit, int mark) {
        this.sliceStart = start;
        this.cursorFont = FontCache.get(fontIndex);
        this.sliceEnd = limit;
        this.sliceCount = range;
        this.sliceLimit = limit;
        this.sliceMark = mark;
        // Quarter of the distance from column to limit; for example, limit 100 and column 20 give
        // 20.
        this.sliceSpan = (limit - column) >> 2;
        this.sliceStep = 5;
    }

    public StreamCursor(short start, short fontIndex, int column, int range) {
        this.sliceStart = start;
        this.cursorFont = FontCache.get(fontIndex);
        this.sliceLimit = column;
        this.sliceEnd = column;
        this.sliceMark = range;
        this.sliceCount = range;
        // Flag 1 marks this form, which sets no span or step.
        this.cursorFlag = 1;
    }

    public final void advance(int j, int i) {
        this.sliceLimit = j;
        this.sliceMark = i;
        // The shift divides by four, rounding down. The deltas are taken from sliceEnd and
        // sliceCount, which advance never changes: j 40 with end 8 gives 8.
        this.sliceSpan = (j - this.sliceEnd) >> 2;
        this.sliceStep = (i - this.sliceCount) >> 2;
        this.cursorFlag = 2;
    }
}
