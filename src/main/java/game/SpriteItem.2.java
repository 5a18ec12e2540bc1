/*
 * Draws one cached image at a grid cell: the image is looked up by the decimal text of index, and
 * nothing is drawn while Scene.hidden is set or no image is cached.
 */
package game;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
    
    public int index;
    private int pageId;
    private int listIndex;
    
    public SpriteItem(int x, int y) {
        // Each cell is 24 units; for x = 1, y = 1 the draw point is (36, 51).
        this.pageId       = 12 + x * 24;
        this.listIndex    = 24 + y * 24 + 3;
    }
    
    public final void paint(final Painter pListMCanvas) {
        if (Scene.hidden) {
            return;
        }
        if (this.getImage() != null) {
            pListMCanvas.drawImage((Image)this.getImage(), this.pageId, this.listIndex, 33);
        }
    }
    
    private Object getImage() {
        String key = String.valueOf(this.index);
        // A missing cache entry yields null, so paint skips this sprite.
        Object img = Resources.cache.get(key);
        if (img != null) {
            return img;
        }
        else {
            return null;
        }
    } 
}
