/*
 * Places a sprite on a 24-pixel grid and draws the image stored under its index, but only while
 * SpriteConfig.enabled is false.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
    public int index;
    private int x;
    private int y;

    public SpriteItem(int col, int row) {
        // Cell col 1, row 2 gives x 36 and y 75.
        this.x = col * 24 + 12;
        this.y = row * 24 + 24 + 3;
    }

    public final void draw(Painter painter) {
        if(!SpriteConfig.enabled && this.getImage() != null) {
            painter.drawImage((Image)this.getImage(), this.x, this.y, 33);
        }

    }

    private Object getImage() {
        Object image;
        return (image = StringConstants.images.get(String.valueOf(this.index))) != null?image:null;
    }
}
