/*
 * Draws the cached image for one grid cell. The constructor turns a column and row into a pixel
 * anchor, and draw paints the image stored in StringTable.cache under index, bottom-centered,
 * unless CellState.enabled is set.
 */
package q;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    public int index;
    /**
     * x position where to draw the cell
     */
    private int pixelX;
    /**
     * y position where to draw the cell
     */
    private int pixelY;

    public DelayedFetchTask(int ix, int iy) {
        // For example, column 2 and row 1 give pixelX 60 and pixelY 51.
        pixelX = ix * 24 + 12;
        pixelY = iy * 24 + 24 + 3;
    }

    public final void draw(Painter painter) {
        if (CellState.enabled) return;
        if (getImage() != null)
            painter.drawImage(((Image) getImage()), pixelX, pixelY, Graphics.HCENTER | Graphics.BOTTOM);
    }

    private Object getImage() {
        String cacheKey = String.valueOf(index);
        Object aux;
        if ((aux = StringTable.cache.get(cacheKey)) == null) {
            return null;
        }
        return aux;
    }
}
