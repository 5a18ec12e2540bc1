/*
 * Draws one image, looked up in ImageStore.images by the string form of index, at a fixed pixel
 * spot derived from grid coordinates.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteItem {
    private int pageId;
    private int listIndex;

    public int index;

    /**
     * Cell (2, 0) gives pageId 60 and listIndex 27, which the bottom-centre anchor in draw uses as
     * the image's bottom-centre point.
     */
    public SpriteItem(int x, int y) {
        this.pageId = (x * 24) + 12;
        this.listIndex = ((y + 1) * 24) + 3;
    }

    public final void draw(Painter painter) {
        if (!SpriteFlags.hidden) {
            if (lookup() != null) {
                painter.drawImage(
                    (Image)lookup(),
                    pageId,
                    listIndex,
                    Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
    }

    private Object lookup() {
        Object value;
        return (value = ImageStore.images.get(String.valueOf(this.index))) != null ? value : null;
    }
}
