/*
 * Holds a sheet of equal-height frames stacked in one column and draws a chosen frame through the
 * given painter.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
    private Image sheet;
    private int frameWidth, frameHeight;
    private int count;

    public SpriteStrip(Image img, int width, int height) {
        sheet = img;
        frameWidth = width;
        frameHeight = height;
        // frames are stacked vertically in the sheet
        this.height = sheet.getHeight();
        // Integer division drops leftover rows, so a 100-pixel sheet with 30-pixel frames gives 3
        // frames.
        count = this.height / frameHeight;
        offsets = new int[count];
        for (int i = 0; i < count; i++) {
            offsets[i] = i * frameHeight;
        }
    }

    public final void drawFrame(int index, int x, int y, int anchor, int buffer, Painter painter) {
        // Out-of-range indexes draw nothing.
        if (index < 0 || index >= count) return;
        painter.drawFrame(sheet, 0, offsets[index], frameWidth, frameHeight, anchor, x, y, buffer);
    }

    private int  []offsets;
    private int height;

}
