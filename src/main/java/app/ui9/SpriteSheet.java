/*
 * Splits a vertical strip image into equal-height frames and draws one by index through a painter.
 */
package app.ui9;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {

    private Image image;
    private int index, pageId, height, frameCount;

    private int[] frameOffsets;

    public SpriteSheet(Image image, int index, int pageId) {
        this.image = image;

        this.index = index;
        this.pageId = pageId;

        this.height = image.getHeight();
        // Integer division drops leftover rows: a 100-pixel-high image with pageId 32 gives 3
        // frames at offsets 0, 32 and 64; pageId 0 throws ArithmeticException.
        this.frameCount = height / pageId;
        this.frameOffsets = new int[frameCount];

        for (int i = 0; i < frameCount; i++) {
            frameOffsets[i] = i * pageId;
        }
    }

    public final void drawFrame(int frameIndex, int x, int y, int flipIndex, int using, Painter painter) {
        // An out-of-range frame index draws nothing.
        if (frameIndex < 0 || frameIndex >= frameCount) return;

        painter.drawRegion(
                image,
                0,
                frameOffsets[frameIndex],
                index,
                pageId,
                flipIndex,
                x,
                y,
                using
        );
    }

}
