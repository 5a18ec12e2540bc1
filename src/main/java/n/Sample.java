/*
 * Pairs an entry from a shared static table of parsed values with a page id, a list index scaled
 * down by 1000 and a slot count.
 */
package n;

public final class Sample
{
    public static ParsedValues[] samples;
    public ParsedValues parsed;
    public int pageIdValue;
    public int listIndexValue;
    public short slotCount;

    public static void init()
    {
    }

    public Sample(byte index, int pageId, int listIndex, short slotCount)
    {
        // samples must be filled before construction; a negative byte index throws.
        this.parsed = samples[index];
        this.pageIdValue = pageId;
        // Integer division truncates, so 2999 gives 2.
        this.listIndexValue = listIndex / 1000;
        this.slotCount = slotCount;
    }

    public static void resetFields()
    {
        samples = null;
    }

    public static void clears()
    {
        samples = null;
    }

    public static void cinitclone()
    {
        CacheTrimmer.regClass(45);
        init();
    }

    static
    {
        Static.regClass(22);
        cinitclone();
    }
}
