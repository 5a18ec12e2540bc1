/*
 * Holds an image that starts unset, stamped with its creation time in milliseconds.
 */
package app.ui11;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
   public long enabled = 0L;
   public long attempt;
   public Image image;

   public SpriteSheet() {
      this.image = null;
      this.attempt = System.currentTimeMillis();
   }
}
