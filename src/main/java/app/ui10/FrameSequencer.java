/*
 * Steps through a strip of animation frames picked by a fixed state code, and draws the current
 * frame through a Painter. Each advance call may raise ticks, and draw turns ticks into an offset
 * of whole frames into that state's strip. For a state outside 0 to 5, advance changes nothing and
 * draw paints nothing.
 */
package app.ui10;

public final class FrameSequencer {
    private int start;
    private int end;
    /**
     * Frames advanced so far; draw multiplies it by the frame size, and nothing here resets it.
     */
    public int ticks = 0;
    private int state;
    /**
     * Counts calls in states 1 to 5; ticks rises on each even count, so four calls give ticks 2.
     */
    private int count = 0;

    public FrameSequencer(int start,
            int end, int state) {
        this.start = start;
        this.end = end;
        this.state = state;
    }

    // State 0 moves one frame per call; states 1 to 5 move one frame every second call.
    public final void advance() {
        // State 1 matches the pace of states 2 to 5 but is checked first, on its own branch.
        if (state == 1) {
            count++;
            if (count % 2 == 0) {
                ticks++;
                return;
            }
        } else {
            if (state == 0) {
                ticks++;
                return;
            }
            if (state == 2
                    || state == 3
                    || state == 4
                    || state == 5) {
                count++;
                if (count % 2 == 0) {
                    ticks++;
                }
            }
        }
    }

    // Draws the current frame of the strip that belongs to this state.
    public final void draw(Painter painter) {
        if (state == 0) {
            painter.drawRegion(Assets.dotFrames,
                    0,
                    ticks * 3, 3, 3, 0,
                    start,
                    end,
                    0);
        } else if (state == 1) {
            painter.drawRegion(Assets.largeFrames,
                    0,
                    ticks * 20, 20, 20, 0,
                    start,
                    end,
                    33);
        } else if (state == 2) {
            // States 2 to 5 offset start by 20 and end by 4; here the strip steps 15 per tick,
            // while the next two sizes are 14 and 15.
            painter.drawRegion(Assets.tallFrames,
                    0,
                    ticks * 15, 14, 15, 0,
                    start + 20,
                    end + 4, 20);
        } else if (state == 3) {
            // ticks << 3 equals ticks * 8, one 8-unit frame per tick, so ticks 2 gives 16.
            painter.drawRegion(Assets.smallFrames,
                    0,
                    ticks << 3, 8, 8, 0,
                    start + 20,
                    end + 4, 20);
        } else if (state == 4) {
            painter.drawRegion(Assets.smallFramesAlt,
                    0,
                    ticks << 3, 8, 8, 0,
                    start + 20,
                    end + 4, 20);
        } else if (state == 5) {
            painter.drawRegion(Assets.squareFrames,
                    0,
                    ticks * 14, 14, 14, 0,
                    start + 20,
                    end + 4, 20);
        }
    }
}
