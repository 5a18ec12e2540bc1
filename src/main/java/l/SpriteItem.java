/*
 * Turns a grid cell into pixel coordinates on a 24-pixel grid and draws the cached image for
 * imageKey there, unless rendering is hidden or no image is cached.
 */
package l;

import javax.microedition.lcdui.Image;

public final class SpriteItem {
  private int y;
  public int imageKey;
  private int x;

  public SpriteItem(int column, int row) {
    // Column 2 gives x = 60, its cell's centre; row 1 gives y = 51, three pixels below that row's
    // bottom edge.
    x = (column * 24) + 12;
    y = row * 24 + 24 + 3;
  }

  public final void draw(GraphicsContext gc) {
    // anchor 33: bottom edge, horizontally centred
    if (!RenderFlags.hidden && this.getImage() != null) {
        gc.drawImage((Image)this.getImage(), x, y, 33);
     }

  }

  private Object getImage() {
    Object image;
    return (image = Cache.images.get(String.valueOf(imageKey))) != null?image:null;
  }
}
