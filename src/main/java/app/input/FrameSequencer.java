/*
 * Animates a sprite from a vertical strip of frames: advance raises the frame counter ticks, and
 * apply draws the frame at ticks times the frame height from the image that mode selects. Any
 * other mode value makes both methods do nothing.
 */
package app.input;

public final class FrameSequencer {
    private int cycle;
    private int limit;
    /**
     * Public, so other code can read or set the current frame.
     */
    public int ticks = 0;
    private int mode;
    private int level = 0;

    public FrameSequencer(int cycle, int limit, int mode) {
        this.cycle = cycle;
        this.limit = limit;
        this.mode = mode;
    }

    // Mode 0 steps one frame per call; modes 1 to 5 step one frame every second call.
    public final void advance() {
        if (mode == 1) {
            // level counts calls, so four calls leave ticks at 2.
            level++;
            if (level % 2 == 0) {
                ticks++;
            }
        } else if (mode == 0) {
            ticks++;
        } else if (mode == 2 || mode == 3 || mode == 4 || mode == 5) {
            level++;
            if (level % 2 == 0) {
                ticks++;
            }
        }
    }

    public final void apply(Renderer target) {
        if (mode == 0) {
            target.drawRegion(Images.frames3x3, 0, ticks*3, 3, 3, 0, cycle, limit, 0);
        } else if (mode == 1) {
            target.drawRegion(Images.frames20x20, 0, ticks*20, 20, 20, 0, cycle, limit, 33);
        } else if (mode == 2) {
            // With ticks 3, this reads from offset 45; modes 2 to 5 also shift cycle by 20 and
            // limit by 4.
            target.drawRegion(Images.frames14x15, 0, ticks*15, 14, 15, 0, cycle+20, limit+4, 20);
        } else if (mode == 3) {
            target.drawRegion(Images.frames8x8, 0, ticks<<3, 8, 8, 0, cycle+20, limit+4, 20);
        } else if (mode == 4) {
            target.drawRegion(Images.frames8x8Alt, 0, ticks<<3, 8, 8, 0, cycle+20, limit+4, 20);
        } else if (mode == 5) {
            target.drawRegion(Images.frames14x14, 0, ticks*14, 14, 14, 0, cycle+20, limit+4, 20);
        }
    }
}
