/*
 * Plain mutable holder for sprite resources (images, layout entries, frame headers and raw bytes)
 * with no behavior; slotCount starts at zero.
 */
package app.ui5;

import javax.microedition.lcdui.Image;

public final class SpriteData {
    public byte[][] rows;
    public Image[] images;
    public LayoutEntry[] layouts;
    public FrameHeader[] frames;
    public byte[] data;
    public short gcLevel;
    public byte cancelled;
    public byte enabled;
    public int pageSize;
    public String text;
    public byte slotCount = 0;
    public byte alarmEnabled;
}
