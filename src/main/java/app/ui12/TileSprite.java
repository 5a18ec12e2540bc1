/*
 * Sprite fixed to a 24-pixel tile, drawing an image looked up by index, anchored bottom-centre.
 */
package app.ui12;

import javax.microedition.lcdui.Image;

public final class TileSprite {
    public int index;

    private int drawX;
    private int drawY;

    public TileSprite(int tileX, int tileY) {
        // Tile (2,1) gives drawX 60, drawY 51.
        drawX = tileX * 24 + 12;
        drawY = tileY * 24 + 24 + 3;
    }

    public final void draw(Painter painter) {
        if (!RenderFlags.hidden && getImage() != null) {
            painter.drawImage((Image) getImage(), drawX, drawY, 33);
        }
    }

    private Object getImage() {
        Object image = StringTable2.textSlot4.get(String.valueOf(index));
        return image != null ? image : null;
    }
}
