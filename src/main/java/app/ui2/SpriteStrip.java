package app.ui2;

import javax.microedition.lcdui.Image;

/*
 * A vertical strip of equally tall frames cut from one image; draws a single frame on request.
 */

public final class SpriteStrip {

    // width of every frame
    private int width;
    // height of one frame; frames are stacked vertically in the image
    private int frameHeight;
    private int frameCount;
    private Image image;
    private int[] frameOffsets;
    private int height;

    public SpriteStrip(Image image, int width, int frameHeight) {
        this.image = image;
        this.width = width;
        this.frameHeight = frameHeight;
        this.height = image.getHeight();
        // Integer division drops leftover rows, e.g. height 50 with frameHeight 16 gives 3 frames;
        // a frameHeight of zero throws here.
        this.frameCount = height / frameHeight;
        frameOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frameOffsets[i] = i * frameHeight;
        }
    }

    public final void drawFrame(int frame, int x, int y, int rotate, int transform, Painter g) {
        // Out-of-range frame numbers draw nothing instead of failing.
        if (frame >= 0 && frame < frameCount) {
            g.drawRegion(image, 0, frameOffsets[frame], width, frameHeight, rotate, x, y, transform);
        }
    }
}
