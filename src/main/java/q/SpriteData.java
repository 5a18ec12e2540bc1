/*
 * Mutable record of a sprite's bytes, chunks, layouts, cache slots, frame images, timing and
 * flags.
 */
package q;

import javax.microedition.lcdui.Image;

public final class SpriteData
{
    public String label;
    public byte[] data;
    public CacheSlotData[] slots;
    public byte flagA;
    public byte flagB;
    public SpriteLayout[] layouts;
    public byte flagC;
    public short frameDelay;
    public int frameCount;
    public Image[] frames;
    public byte[][] chunks;
    public byte flagD;
    
    public SpriteData() {
        // Sets flagD explicitly to zero.
        this.flagD = 0;
    }
}
