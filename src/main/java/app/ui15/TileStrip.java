/*
 * Draws single tiles from a vertically stacked image through a Painter, each tile tileHeight rows
 * below the previous and starting at x 0.
 */
package app.ui15;

import javax.microedition.lcdui.Image;

public final class TileStrip {
   private int tileWidth;
   private int tileHeight;
   private int tileCount;
   private Image image;
   private int[] tileOffsets;
   private int imageHeight;

   public TileStrip(Image image, int tileWidth, int tileHeight) {
      this.image = image;
      this.tileWidth = tileWidth;
      this.tileHeight = tileHeight;
      this.imageHeight = image.getHeight();
      // Integer division drops a partial tile: height 50 with tile height 16 gives 3 tiles.
      this.tileCount = this.imageHeight / tileHeight;
      this.tileOffsets = new int[this.tileCount];

      for(int tile = 0; tile < this.tileCount; ++tile) {
         this.tileOffsets[tile] = tile * tileHeight;
      }

   }

   public final void drawFrame(int frame, int x, int y, int transform, int anchor, Painter painter) {
      // Out-of-range frames draw nothing.
      if (frame >= 0 && frame < this.tileCount) {
         painter.drawRegion(this.image, 0, this.tileOffsets[frame], this.tileWidth, this.tileHeight, transform, x, y, anchor);
      }

   }
}
