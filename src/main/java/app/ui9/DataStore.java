/*
 * Public mutable fields with no accessors; the constructor sets up slot and lines.
 */
package app.ui9;

public final class DataStore {

  	public int level;
    public SlotEntry slot;
    public byte[] text;
    public int cursor;
    public SpriteCache[] pageId;
    public byte[][] lines;
    public boolean flag;
    public byte[] bytes;
    
    public DataStore() {
    	this.slot = new SlotEntry();
    	new SlotEntry();
    	// Four row slots, each null until assigned.
    	this.lines = new byte[4][];
    	this.flag = false;
	}

}
