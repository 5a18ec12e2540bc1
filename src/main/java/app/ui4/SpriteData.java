/*
 * Plain mutable record that groups sprite images, frames, raw bytes, image records, four byte
 * flags and size fields.
 */
package app.ui4;

import javax.microedition.lcdui.Image;

public final class SpriteData
{
  public Image[] images;
  public SpriteFrame[] frames;
  public String text;
  public byte[] data;
  public ImageRecord[] records;
  public byte flagA;
  public byte flagB;
  public byte flagC;
  public byte flagD = 0;
  public short width;
  public int height;
  public byte[][] rows;
}
