/*
 * Mutable public-field record without methods; dirty starts at zero and callers fill every other
 * field, including the arrays.
 */
package k;

import javax.microedition.lcdui.Image;

public final class SpriteData {
   public byte enabled;
   public byte slotCount;
   public byte level;
   public short position;
   public byte dirty = 0;
   public String text;
   public byte[] data;
   public int sampleIndex;
   public Image[] iconImage;
   public byte[][] colors;
   public SlotData[] slots;
   public LayoutData[] layouts;
}
