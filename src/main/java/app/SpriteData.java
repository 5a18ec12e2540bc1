/*
 * Plain mutable holder for one sprite's size, flags, timing, identifiers, images, frame layouts,
 * cache slots and raw byte rows.
 */
package app;

import javax.microedition.lcdui.Image;

public final class SpriteData {
    public byte width;
    public byte height;
    public byte flags;
    public byte count;
    public short delay;
    public int id;
    public String name;
    public Image[] images;
    public LayoutData[] frames;
    public CacheSlotData[] slots;
    public byte[] data;
    public byte[][] rows;

    public SpriteData() {
        count = 0;
    }
}
