/*
 * Field-only mutable holder with no methods: byte flags, a level, a frame index with Images, byte
 * tables, tiles, slots and text.
 */
package app.ui6;

import javax.microedition.lcdui.Image;

public final class SpriteData
{
    public byte dirty;
	public short level;
	public byte dirty2;
    public int frameIndex;
    public Image[] frames;
    public byte dirty3;
	public byte enabled = 0;
	public byte[] bytes;
	public byte[][] byteRows;
	public TileData[] tiles;
	public String text;
	public CacheSlotData[] slots;
	
    public SpriteData()
    {
    	
    }
}
