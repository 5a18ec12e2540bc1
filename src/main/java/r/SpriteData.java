/*
 * Plain holder for a sprite's images, raw bytes, tiles, cache slots, child parts, delay and state
 * flags; state starts at 0.
 */
package r;

import javax.microedition.lcdui.Image;

public final class SpriteData {
  public byte kind;
  
  public byte flags;
  
  public int id;
  
  public Image[] images;
  
  public byte state = 0;
  
  public byte mode;
  
  public byte[] bytes;
  
  public short delay;
  
  public CacheSlotData[] slots;
  
  public String label;
  
  public byte[][] tiles;
  
  public SpritePart[] children;
}
