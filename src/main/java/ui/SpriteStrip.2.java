/*
 * Splits one image into equal frames stacked top to bottom and draws a chosen frame through a
 * Painter, ignoring out-of-range frame numbers.
 */
package ui;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private Image image;
    private int fullWidth;
    private int frameWidth;
    private int imageHeight;
    private int frameCount;
    private int[] frameOffsets;

    public SpriteStrip(Image image, int fullWidth, int frameWidth) {
        this.image = image;
        this.fullWidth = fullWidth;
        this.frameWidth = frameWidth;
        this.imageHeight = image.getHeight();
        // frames are stacked vertically in the image
        this.frameCount = imageHeight / frameWidth;
        // Integer division drops a partial frame at the bottom: a 100-pixel-tall image with
        // frameWidth 32 gives 3 frames.
        this.frameOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // Frame 2 with frameWidth 32 starts at y 64.
            frameOffsets[i] = i * frameWidth;
        }
    }

    public final void drawFrame(int frame, int x, int y, int flip, int anchor, Painter g) {
        if (frame < 0 || frame >= frameCount) return;
        // The source region spans fullWidth across and frameWidth down.
        g.drawRegion(image, 0, frameOffsets[frame], fullWidth, frameWidth, flip, x, y, anchor);
    }
}
