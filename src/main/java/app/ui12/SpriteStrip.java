package app.ui12;

import javax.microedition.lcdui.Image;

// Sprite sheet helper: slices a vertical (stacked) strip image into individual frames.
// Example: a tall image with frames stacked vertically, plus offsets[] to locate each frame.
public final class SpriteStrip {
    private Image image;
    private int frameWidth, frameHeight, frameCount;
    private int[] offsets;
    private int stripHeight;

    // Constructs the sprite map from a sheet image + frame size.
    public SpriteStrip(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        stripHeight = image.getHeight();
        // Integer division drops any partial frame at the bottom: a 100-pixel strip with 32-pixel
        // frames gives 3. A zero frameHeight throws ArithmeticException.
        frameCount = stripHeight / frameHeight;
        offsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // Frame i starts at y = i * frameHeight, so frame 2 of 32-pixel frames starts at 64.
            offsets[i] = i * frameHeight;
        }
    }

    // Draws frame by index; out-of-range indices draw nothing.
    // Uses the drawRegion wrapper to clip out the exact frame rectangle from the sheet.
    public final void drawFrame(int frameIndex, int x, int y, int transform, int anchor, GraphicsWrapper g) {
        if (frameIndex >= 0 && frameIndex < frameCount) {
            g.drawRegion(image, 0, offsets[frameIndex], frameWidth, frameHeight, transform, x, y, anchor);
        }
    }
}
