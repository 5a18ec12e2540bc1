/*
 * Plain mutable holder of byte flags, raw bytes, frames, layouts, images, a grid, text and sizes;
 * its only code is the constructor.
 */
package j;

import javax.microedition.lcdui.Image;

public final class SpriteData
{
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public byte flagD;
    public byte[] data;
    public FrameData[] frames;
    public short offset;
    
    /**
     * Sets flagD to 0 explicitly, the value Java already gives a new byte field.
     */
    public SpriteData() {
        this.flagD = 0;
    }
    
    public String text;
    public Image[] images;
    public int pageSize;
    public byte[][] grid;
    public LayoutData[] layouts;
}
