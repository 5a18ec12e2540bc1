/*
 * Records one sample with an index, slot count, attempt and a kind taken from the shared static
 * slots table.
 */
package app.ui5;

public final class Sample
{
    
    public int index;

    public int slotCount;

    public short attempt;

    public CacheSlotData kind;

    static public CacheSlotData[] slots;

    static
    {
	Static.regClass(22);
	cinitclone();
    }

    
    public Sample(final byte type, final int index, final int length, final short position)
    {
	// The slots table must be set first; a null table or an out-of-range type, including a
	// negative byte, throws.
	this.kind = slots[type];
	this.index = index;
	// Integer division: a length of 2500 gives 2, and any length under 1000 gives 0.
	this.slotCount = length / 1000;
	this.attempt = position;
    }

    static public void cinitclone()
    {
	ClassInit.enter(45);
	init();
    }

    static public void init()
    {
    }

    static public void reset()
    {
	slots = null;
    }

    static public void clears()
    {
	slots = null;
    }
}
