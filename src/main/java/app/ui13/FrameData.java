/*
 * Mutable record of delay and offset bytes, tick count, raw bytes, images, parts, slots and text,
 * with flags starting at zero.
 */
package app.ui13;

import javax.microedition.lcdui.Image;

public final class FrameData
{
    public byte delay;
    public byte offsetX;
    public byte offsetY;
    public short ticks;
    public int frame;
    public byte[][] rows;
    public byte[] data;
    public Image[] images;
    public FramePart[] frames;
    public byte flags = 0;
    public FrameSlot[] slots;
    public String text;
}
