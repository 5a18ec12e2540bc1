/*
 * Keeps a frame counter and draws one region from a source picked by the state fixed at
 * construction. Each advance() call raises ticks at a rate set by the state. draw() multiplies
 * ticks by that state's step size to get an offset and places the region at the stored offsets.
 */
package app.ui12;

public final class FrameSequencer {

    private int startOffset, endOffset;
    public int ticks = 0;
    /**
     * Only values 0 to 5 have any effect in advance and draw.
     */
    private int state;
    /**
     * Counts calls in states 1 to 5, and ticks rises each time it reaches an even value, so three
     * calls from zero raise ticks once.
     */
    private int steps = 0;

    public FrameSequencer(int startOffset, int endOffset, int state) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.state = state;
    }

    // State 0 advances a frame on every call, states 1 to 5 on every second call.
    public final void advance() {
        if (state == 1) {
            ++steps;
            if (steps % 2 == 0) {
                ++ticks;
            }
        } else if (state == 0) {
            ++ticks;
        } else if (state == 2 || state == 3
                || state == 4 || state == 5) {
            ++steps;
            if (steps % 2 == 0) {
                ++ticks;
            }
        }
    }

    public final void draw(Painter g) {
        if (state == 0) {
            g.drawRegion(Metrics.SOURCE_0, 0,
                    ticks * 3, 3, 3, 0,
                    startOffset, endOffset, 0);

        } else if (state == 1) {
            g.drawRegion(Metrics.SOURCE_1, 0,
                    ticks * 20, 20, 20, 0,
                    startOffset, endOffset, 33);

        } else if (state == 2) {
            // States 2 to 5 place the region 20 and 4 past the stored offsets.
            g.drawRegion(Metrics.SOURCE_2, 0,
                    ticks * 15, 14, 15, 0,
                    startOffset + 20, endOffset + 4, 20);
        } else if (state == 3) {
            g.drawRegion(Metrics.SOURCE_3, 0,
                    ticks << 3, 8, 8, 0,
                    startOffset + 20, endOffset + 4, 20);
        } else if (state == 4) {
            g.drawRegion(Metrics.SOURCE_4, 0,
                    ticks << 3, 8, 8, 0,
                    startOffset + 20, endOffset + 4, 20);
        } else if (state == 5) {
            g.drawRegion(Metrics.SOURCE_5, 0,
                    ticks * 14, 14, 14, 0,
                    startOffset + 20, endOffset + 4, 20);
        }
    }
}
