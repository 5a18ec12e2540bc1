/*
 * Plain holder of sprite fields. visible starts at 0, and every other field keeps Java's defaults
 * until assigned.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class SpriteData {
   public byte kind;
   public byte group;
   public byte layer;
   public byte visible = 0;
   public short rank;
   public int weight;
   public String caption;
   public Image[] images;
   public FrameData[] frames;
   public CacheSlotData[] cacheSlots;
   public byte[] data;
   public byte[][] tiles;
}
