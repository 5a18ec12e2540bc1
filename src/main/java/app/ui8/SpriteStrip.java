/*
 * Splits a vertical image strip into equal-height frames and draws one frame at a time through a
 * Painter.
 */
package app.ui8;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
  private int frameWidth;
  private int frameHeight;
  private int frameCount;
  private Image image;
  private int[] offsets;
  private int imageHeight;

  public SpriteStrip(Image img, int width, int height) {
    image = img;
    frameWidth = width;
    frameHeight = height;
    imageHeight = img.getHeight();
    // Integer division drops any leftover rows; e.g. a 100-pixel image with 32-pixel frames gives
    // 3 frames.
    frameCount = imageHeight / frameHeight;
    offsets = new int[frameCount];
    for(int i = 0; i < frameCount; i++) {
      offsets[i] = i * frameHeight;
    }
  }
  public final void drawFrame(int which, int x, int y, int transform,
                              int anchor, Painter painter) {
    // Out-of-range frame numbers draw nothing.
    if(which >= 0 && which < frameCount) {
      painter.drawRegion(image, 0, offsets[which], frameWidth, frameHeight,
                         transform, x, y, anchor);
    }
  }
}
