/*
 * Holds four shared ClockList fields that the static initializer creates through cinitclone and
 * initt, and that clear0 or clears set back to null. Subclasses supply process and handle.
 */
package app.ui5;

abstract public class CacheBase
{
    
    static public ClockList DelayedFetchTask;

    static public ClockList GcReleaseTask;

    static public ClockList ClampedSelectTask;

    static public ClockList CacheSlotData;

    static
    {
	Static.regClass(23);
	// Runs after the regClass call, so all four lists exist once the class is initialized.
	cinitclone();
    }

    static public void cinitclone()
    {
	ClassInit.enter(61);
	initt();
    }

    abstract public void process();

    static public void clear0()
    {
	DelayedFetchTask = null;
	GcReleaseTask = null;
	ClampedSelectTask = null;
	CacheSlotData = null;
    }

    static public void initt()
    {
	DelayedFetchTask = new ClockList();
	GcReleaseTask = new ClockList();
	ClampedSelectTask = new ClockList();
	CacheSlotData = new ClockList();
    }
    
    abstract public void handle(CacheEntry entry);

    /**
     * Does the same as clear0; the lists then stay null until initt runs again.
     */
    static public void clears()
    {
	DelayedFetchTask = null;
	GcReleaseTask = null;
	ClampedSelectTask = null;
	CacheSlotData = null;
    }
}
