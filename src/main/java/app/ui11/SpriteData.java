/*
 * Public-field holder with no methods; only count has an initializer, zero, so its array and text
 * fields start null.
 */
package app.ui11;

import javax.microedition.lcdui.Image;

/* File: SpriteData.java */
public final class SpriteData {

    public byte index;
    public byte enabled;
    public byte[][] rows;
    public String text;
    public CacheSlotData[] slots;
    public Image[] images;
    public byte[] data;
    public int lineHeight;
    public byte count = 0;
    public short dirty2;
    public FrameTask[] frames;
    public byte attempt;
}
