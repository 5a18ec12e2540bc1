/*
 * Draws single frames from an image whose frames are stacked top to bottom at equal height, using
 * precomputed y offsets into that strip.
 */
package app.ui10;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private int imageHeight;
    private int[] offsets;

    public SpriteStrip(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops any partial frame at the bottom; a 100-pixel-high image with
        // 32-pixel frames gives 3 frames.
        this.frameCount = this.imageHeight / frameHeight;
        this.offsets = new int[this.frameCount];
        for (int i = 0; i < this.frameCount; ++i) this.offsets[i] = frameHeight * i;
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Painter painter) {
        // Frame numbers outside the strip draw nothing.
        if (frame < 0 || frame >= this.frameCount) return;
        painter.drawRegion(this.image, 0, this.offsets[frame], this.frameWidth, this.frameHeight, transform, x, y, anchor);
    }
}
