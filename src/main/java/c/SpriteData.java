/*
 * Mutable holder with public fields for byte attributes, a width, a count, frame and slot arrays,
 * raw byte tables, a label and images.
 */
package c;

import javax.microedition.lcdui.Image;

public final class SpriteData {
    public byte kind;
    public byte group;
    public byte flags;
    public byte reserved = 0;
    public short width;
    public int count;
    public frames[] frameList;
    public CacheSlotData[] slots;
    public byte[] data;
    public byte[][] table;
    public String label;
    public Image[] images;
}
