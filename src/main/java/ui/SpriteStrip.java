/*
 * Draws single frames from a strip image whose equal-height frames are stacked top to bottom,
 * passing each frame's region to a Painter.
 */
package ui;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private int width;
    private int frameHeight;
    private int frameCount;
    private Image image;
    private int[] offsets;
    private int imageHeight;

    public SpriteStrip(Image image, int width, int frameHeight) {
        this.image = image;
        this.width = width;
        this.frameHeight = frameHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops any leftover rows: a 100-pixel image with 30-pixel frames yields
        // 3 frames at offsets 0, 30, 60.
        this.frameCount = this.imageHeight / frameHeight;
        this.offsets = new int[this.frameCount];

        for(int i = 0; i < this.frameCount; ++i) {
            this.offsets[i] = i * frameHeight;
        }

    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Painter painter) {
        // Out-of-range frames draw nothing.
        if (frame >= 0 && frame < this.frameCount) {
            int sourceX = 0;
            int sourceY = this.offsets[frame];
            painter.drawRegion(this.image, sourceX, sourceY, this.width, this.frameHeight, transform, x, y, anchor);
        }
    }
}
