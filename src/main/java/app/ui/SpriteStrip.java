/*
 * Draws one frame from an image whose frames are stacked vertically, each a fixed-size tile
 * starting at the image's left edge.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class SpriteStrip
 {
    private Image image;
    private int tileWidth;
    private int tileHeight;
    private int[] rowOffsets;
    private int rowCount;
    private int imageHeight;

    public SpriteStrip(Image img, int frameWidth, int frameHeight) {
        this.image = img;
        this.tileWidth = frameWidth;
        this.tileHeight = frameHeight;
        this.imageHeight = img.getHeight();
        // Integer division drops any partial row: a 100-pixel-high image with 32-pixel frames
        // gives 3 frames.
        this.rowCount = this.imageHeight / frameHeight;
        this.rowOffsets = new int[this.rowCount];
        for (int row = 0; row < this.rowCount; ++row) {
            // Frame n starts at y = n * frameHeight.
            this.rowOffsets[row] = row * frameHeight;
        }
    }

    public final void drawFrame(int frameIndex,int x,int y,int transform,int anchor,Painter graphics) {
        // Out-of-range frame indexes draw nothing.
        if (frameIndex >= 0 && frameIndex < this.rowCount) {
            graphics.drawRegion(this.image, 0, this.rowOffsets[frameIndex], this.tileWidth, this.tileHeight, transform, x, y, anchor);
        }
    }
     
};
