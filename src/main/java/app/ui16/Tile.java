/*
 * Places a tile on a 24-pixel grid and draws the image keyed by its tileFlag, skipping the draw
 * while the display is hidden.
 */
package app.ui16;

import javax.microedition.lcdui.Image;

public final class Tile {
    public int tileFlag;
    private int tileX;
    private int tileY;

    public Tile(int i, int i1) {
        // Cell (2, 1) gives x = 60 and y = 51, the cell centre and its bottom edge plus 3 pixels.
        tileX = i * 24 + 12;
        tileY = i1 * 24 + 24 + 3;
    }

    public final void draw(Painter painter) {
        if (!DisplayState.hidden && loadImage() != null) {
            // anchor 33: bottom edge, horizontally centred
            painter.drawImage((Image) loadImage(), tileX, tileY, 33);
        }
    }

    private Object loadImage() {
        Object o;
        return (o = StringTable2.images.get(String.valueOf(tileFlag))) != null ? o : null;
    }
}
