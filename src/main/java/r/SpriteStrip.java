package r;

import javax.microedition.lcdui.Image;

/**
 * A sprite whose frames are stacked vertically in a single image, each frame
 * being a horizontal band of the image. Out-of-range frame indices draw nothing.
 */
public final class SpriteStrip {

    private int frameWidth;      // width of each frame (also region width)
    private int stride;          // y step between frames in the image
    private int frameCount;      // total frames = imageHeight / stride
    private Image image;         // the sprite sheet
    private int[] offsets;       // y offsets of each frame in the image
    private int imageHeight;     // cached image height

    public SpriteStrip(Image image, int frameWidth, int stride) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.stride = stride;
        this.imageHeight = image.getHeight();
        // Integer division drops a partial band at the bottom. For example, height 100 and stride
        // 30 give 3 frames at offsets 0, 30 and 60.
        this.frameCount = this.imageHeight / stride;
        this.offsets = new int[this.frameCount];
        for (int k = 0; k < this.frameCount; k++) {
            this.offsets[k] = k * stride;
        }
    }

    public final void drawFrame(int frameIndex, int x, int y, int transform, int anchor, Painter g) {
        if (frameIndex >= 0 && frameIndex < this.frameCount) {
            // Each frame is a band of full stride height, starting at the image's left edge.
            g.drawRegion(this.image, 0, this.offsets[frameIndex],
                    this.frameWidth, this.stride, transform, x, y, anchor);
        }
    }
}
