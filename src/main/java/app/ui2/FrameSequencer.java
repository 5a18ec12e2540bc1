/*
 * Animates a sprite: tick() steps a frame counter and draw() paints the strip cell that counter
 * selects. The constructor fixes the position values and the type, which neither method changes.
 * How many tick() calls come between two draw() calls sets how far the shown frame moves.
 */
package app.ui2;

public final class FrameSequencer {
    private int pageId;
    private int listIndex;
    /**
     * Frame index; draw turns it into the strip's source y by multiplying by the cell height.
     */
    public int ticks = 0;
    // selects the sprite strip and frame timing (0..5)
    private int animationType;
    /**
     * Call counter for types 1 to 5; a frame advances only when it reaches an even value, so level
     * 1 leaves ticks alone and level 2 adds one.
     */
    private int level = 0;


    /**
     * i and i1 become pageId and listIndex, which draw passes after the region size.
     */
    public FrameSequencer(int i, int i1, int i2) {
        pageId = i;
        listIndex = i1;
        animationType = i2;
    }


    // type 0 advances every call, types 1..5 every second call
    public final void tick() {
        // Any type outside 0..5 changes neither counter.
        if (animationType == 1) {
            level += 1;
            if (level % 2 == 0) ticks += 1;
        } else if (animationType == 0) {
            ticks += 1;
        } else if (animationType == 2 || animationType == 3 ||
                   animationType == 4 || animationType == 5) {
            level += 1;
            if (level % 2 == 0) ticks += 1;
        }
    }


    // draws the current frame of a vertical sprite strip; the last argument is the anchor
    public final void draw(PaintSurface il) {
        // Source y is ticks times the cell height, so type 0 at ticks 4 reads from y 12.
        if (animationType == 0) {
            il.drawRegion(Sprites.strip3,
                    0, ticks * 3,
                    3,
                    3,
                    0,
                    pageId, listIndex, 0);
        } else if (animationType == 1) {
            il.drawRegion(Sprites.strip20,
                    0, ticks * 20,
                    20,
                    20,
                    0,
                    pageId, listIndex, 33);
        } else if (animationType == 2) {
            // Types 2 to 5 add 20 and 4 to the stored position and pass anchor 20.
            il.drawRegion(Sprites.strip14x15,
                    0, ticks * 15,
                    14,
                    15,
                    0
                    , pageId + 20, listIndex + 4,
                    20);
        } else if (animationType == 3) {
            // ticks << 3 equals ticks * 8, so ticks 3 reads from y 24.
            il.drawRegion(Sprites.strip8a,
                    0, ticks << 3,
                    8,
                    8
                    , 0, pageId +
                         20, listIndex + 4,
                    20);
        } else if (animationType == 4) {
            il.drawRegion(Sprites.strip8b,
                    0, ticks << 3,
                    8,
                    8
                    , 0, pageId +
                         20, listIndex + 4,
                    20);
        } else if (animationType == 5) {
            il.drawRegion(Sprites.strip14,
                    0, ticks * 14,
                    14,
                    14,
                    0, pageId + 20, listIndex + 4,
                    20);
        }
    }

}
