/*
 * Cuts a sheet image into equal-height frames stacked top to bottom and draws one of them by index
 * through the Painter's drawRegion; the constructor precomputes every frame's y offset.
 */
import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private int frameWidth;

    private int frameHeight;

    private int frameCount;

    private Image sheet;

    private int[] frameOffsets;

    private int sheetHeight;

    public SpriteStrip(Image image,
            int frameWidth, int frameHeight) {
        sheet = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        sheetHeight = image.getHeight();
        // Integer division drops a partial bottom frame: a 100-pixel sheet with 32-pixel frames
        // gives 3.
        frameCount
                = sheetHeight / frameHeight;
        frameOffsets = new int[frameCount];
        for (int row = 0; row < frameCount;
                row++) {
            frameOffsets[row] = row
                    * frameHeight;
        }
    }

    public final void drawFrame(int index,
            int x, int y, int transform, int anchor,
            Painter painter) {
        // Out-of-range indices draw nothing.
        if (index >= 0 && index < frameCount) {
            painter.drawRegion(sheet, 0,
                    frameOffsets[index],
                    frameWidth, frameHeight,
                    transform, x, y, anchor);
        }
    }
}
