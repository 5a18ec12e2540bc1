package app;

import javax.microedition.lcdui.Image;

/**
 * Draws a cached image, looked up by index, at a grid cell's position.
 *
 * Grid position → pixel: pixelX = col*24+12, pixelY = row*24+27.
 */
public final class SpriteItem {
    private int pixelX;
    private int pixelY;
    public  int index;

    public SpriteItem(int col, int row) {
        // For example, col 2 and row 1 give (60, 51).
        pixelX = col * 24 + 12;
        pixelY = row * 24 + 24 + 3;
    }

    public final void draw(Painter g) {
        if (!ItemImages.hidden && getImage() != null) {
            // Anchor 33 is HCENTER|BOTTOM, so the image's bottom-centre sits at (pixelX, pixelY).
            g.drawImage((Image) getImage(), pixelX, pixelY, 33);
        }
    }

    private Object getImage() {
        return ItemImages.images.get(String.valueOf(index));
    }
}
