/*
 * Holds an animation's frame counter, position and type code; advance() raises the counter at a
 * rate set by the code, and draw() hands Screen.addSegment the strip for that code, with an offset
 * of ticks times the frame size. Codes 2 to 5 draw 20 and 4 units past the stored position. Any
 * other code neither advances nor draws.
 */
package e;

public final class FrameSequencer {
    private int pageId;
    private int listIndex;
    /**
     * Nothing in this class resets or wraps it, so the offset passed to draw keeps growing.
     */
    public int ticks = 0;
    private int StringConstants;
    /**
     * Counts calls for the half-rate types; ticks rises on even counts, e.g. level 2 gives ticks
     * 1, level 3 still 1.
     */
    private int level = 0;

    public FrameSequencer(int pageId, int listIndex, int StringConstants) {
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.StringConstants = StringConstants;
    }

    // Type 0 steps one frame per call; types 1 to 5 step one frame every second call.
    public final void advance() {
        if (StringConstants == 1) {
            level++;
            if (level % 2 == 0) {
                ticks++;
            }
        } else if (StringConstants == 0) {
            ticks++;
        } else if (StringConstants == 2
                || StringConstants == 3
                || StringConstants == 4
                || StringConstants == 5) {
            level++;
            if (level % 2 == 0) {
                ticks++;
            }
        }
    }

    public final void draw(Screen node) {
        if (StringConstants == 0) {
            node.addSegment(Sprites.frames3, 0, ticks * 3, 3, 3, 0, pageId, listIndex, 0);
        } else if (StringConstants == 1) {
            node.addSegment(Sprites.frames20, 0, ticks * 20, 20, 20, 0, pageId, listIndex, 33);
        } else if (StringConstants == 2) {
            node.addSegment(Sprites.frames15, 0, ticks * 15, 14, 15, 0, pageId + 20, listIndex + 4, 20);
        } else if (StringConstants == 3) {
            // The shift equals ticks * 8, e.g. ticks 3 gives offset 24.
            node.addSegment(Sprites.frames8a, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
        } else if (StringConstants == 4) {
            node.addSegment(Sprites.frames8b, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
        } else if (StringConstants == 5) {
            node.addSegment(Sprites.frames14, 0, ticks * 14, 14, 14, 0, pageId + 20, listIndex + 4, 20);
        }
    }
}
