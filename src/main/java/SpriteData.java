/*
 * Public mutable fields grouped per sprite and filled by outside code; an image array, raw and
 * block byte data, slot and layout records, and status bytes.
 */
import javax.microedition.lcdui.Image;

public final class SpriteData
{
  public int sleepWindow;
  public short frames;
  public Image images[];
  public byte data[];
  public byte blocks[][];
  public CacheSlotData slots[];
  public LayoutData layouts[];
  public String text;
  public byte dirty1;
  public byte dirty2;
  public byte dirty3;
  public byte flags;

  /**
   * Only flags is set explicitly; every other field keeps its Java default, null or zero.
   */
  public SpriteData( )
  {
    flags = 0;
  }
}
