/*
 * Draws single frames from an image whose frames are stacked vertically, each frame a fixed width
 * and height starting at the image's left edge.
 */
package h;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private int tileWidth;
    private int tileHeight;
    private int tileCount;
    private Image image;
    private int[] offsets;
    private int imageHeight;

    public SpriteStrip(Image image, int tileWidth, int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops any partial frame: a 100-pixel-high image with 30-pixel frames
        // gives 3 frames.
        this.tileCount = this.imageHeight / tileHeight;
        this.offsets = new int[this.tileCount];
        for (int i = 0; i < this.tileCount; i++) {
            this.offsets[i] = i * tileHeight;
        }
    }

    public final void drawFrame(int frameIndex, int x, int y, int transform, int anchor, final Painter painter) {
        // Out-of-range indices draw nothing.
        if (frameIndex >= 0 && frameIndex < this.tileCount) {
            painter.drawRegion(image, 0, offsets[frameIndex], tileWidth, tileHeight, transform, x, y, anchor);
        }
    }
}
