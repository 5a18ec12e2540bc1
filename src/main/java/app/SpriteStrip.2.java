package app;

import javax.microedition.lcdui.Image;

/**
 * Draws frames from a sprite sheet whose frames are stacked vertically;
 * offsets holds the top row of each frame.
 */
public final class SpriteStrip {
    private Image sheet;
    private int frameCount;
    private int frameWidth;
    private int height;
    private int rows;
    private int[] offsets;

    public SpriteStrip(Image img, int frames, int size) {
        sheet      = img;
        frameCount = frames;
        frameWidth = size;
        height     = img.getHeight();
        // Integer division drops a partial frame at the bottom: height 100 with size 32 gives 3
        // rows. A size of zero throws.
        rows       = height / frameWidth;
        offsets    = new int[rows];
        for (int f = 0; f < rows; f++)
            offsets[f] = f * frameWidth;
    }

    public final void drawFrame(int i, int cx, int cy,
                               int dw, int dh, Painter il) {
        // Indices outside the computed rows draw nothing.
        if (i < 0 || i >= rows) return;
        il.drawRegion(sheet, 0, offsets[i], frameCount, frameWidth,
                    dw, cx, cy, dh);
    }
}
