package app.ui6;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteItem {

    public int index;
    private int x;
    private int y;

    /**
     * Grid cell to pixels: x centres a 24-pixel column, y is the cell's bottom plus 3; cell (2, 1)
     * gives (60, 51).
     */
    public SpriteItem(int x, int y) {
        this.x = x * 24 + 12;
        this.y = y * 24 + 24 + 3;
    }

    public final void paint(Tile2 g) {
        if (!RenderState.paused && getImage() != null) {
            g.drawImage((Image) getImage(), x, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    private Object getImage() {
        Object o;
        // Cache key is the index as a decimal string; a missing entry makes paint draw nothing.
        o = StringConstants.cache.get(String.valueOf(index));

        if (o != null)
            return o;
        return null;
    }
}
