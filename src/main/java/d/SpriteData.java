/*
 * Groups a sprite's images, table entries, frames and raw byte arrays as public fields, with no
 * logic.
 */
package d;

import javax.microedition.lcdui.Image;

public final class SpriteData {

	public byte ImageData;
	public String text;
	public byte count;
	public byte round;
	public byte retryCount;
	public short bufferLimit;
	public int slotCount;
	public Image Sprites[];
	public TableEntry StringTable[];
	public Frame frames[];
	public byte releaseStrings[][];
	public byte textOne[];

	/**
	 * Every array starts null and every number starts at zero.
	 */
	public SpriteData() {
		ImageData = 0;
	}

}
