/*
 * Draws single frames cut from one image whose frames sit top to bottom; the constructor works out
 * each frame's top row once, and drawFrame copies that band through the painter.
 */
package app;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private int imageHeight;
    private int[] offsets;
    private Image image;

    public SpriteStrip(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.imageHeight = image.getHeight();
        // frames are stacked vertically in the image
        this.frameCount = this.imageHeight / frameHeight;
        // A 100-pixel-tall image with 32-pixel frames gives 3 frames; the last 4 rows are ignored.
        this.offsets = new int[this.frameCount];

        for (int frame = 0; frame < this.frameCount; ++frame) {
            this.offsets[frame] = frame * frameHeight;
        }

    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Painter painter) {
        // Out-of-range frames draw nothing.
        if (frame >= 0 && frame < this.frameCount) {
            painter.drawRegion(this.image, 0, this.offsets[frame], this.frameWidth, this.frameHeight, transform, x, y, anchor);
        }

    }
}
