/*
 * Draws single frames from an image whose frames are stacked vertically, each painted as one
 * region through a Painter.
 */
package app.ui5;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
   private Image      image;
   private int        frameWidth;
   private int        frameHeight;
   private int[]      frameOffsets;
   private int        frameCount;
   private int        totalHeight;
   public SpriteStrip( Image image, int frameWidth, int frameHeight) {
      this.image = image;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      totalHeight = image.getHeight();
      // Integer division drops a partial bottom frame; for example, height 100 with frameHeight 32
      // gives 3 frames at offsets 0, 32 and 64.
      frameCount = totalHeight / frameHeight;
      frameOffsets = new int[frameCount];
      for (int i = 0; i < frameCount; i++)
         frameOffsets[i] = i * frameHeight;
   }
   public final void drawFrame( int frame, int x,
     int y, int transform, int anchor, Painter painter) {
      // Out-of-range frames draw nothing.
      if ((frame >= 0) && (frame < frameCount))
         painter.paintRegion(image, 0, frameOffsets[frame], frameWidth, frameHeight, transform, x, y, anchor);
   }
}
