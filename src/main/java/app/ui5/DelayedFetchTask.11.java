/*
 * Holds an index and page pair for a delayed fetch and tests it against the window kept in
 * ScheduledTask's static bounds. A shared static holder can veto that test, and the two clearing
 * methods reset it.
 */
package app.ui5;

public final class DelayedFetchTask {
	public int listIndex = 0;
	public int index;
	public int pageId;
	public int level;

	public static TaskHolder holder;
	public byte status = (byte)0;

	static  {
		
		// Runs once when the class loads, before any instance is built or any static method is
		// called.
		Static.regClass(25);
		cinitclone();
	}
	
	public DelayedFetchTask(int index, int pageId)
	{
		this.index = index;
		this.pageId = pageId;
	}
	
	public static void init()
	{
	}

	public static void cinitclone()
	{
		StringConstants.prepare(33);
		init();
	}
	
	// true when index and pageId lie inside the bounds kept by ScheduledTask and the holder is not in state 8
	public final boolean isInRange()
	{
		if(index < ScheduledTask.baseIndex)
		{
			return false;
		}
		// Both bounds are inclusive, so index equal to baseIndex + indexRange still passes.
		if(index > ScheduledTask.baseIndex + ScheduledTask.indexRange)
		{
			return false;
		}
		if(pageId < ScheduledTask.basePageId)
		{
			return false;
		}
		// The page bound allows 30 extra pages, e.g. basePageId 100 with pageRange 20 accepts
		// pageId up to 150.
		if(pageId > ScheduledTask.basePageId + ScheduledTask.pageRange + 30)
		{
			return false;
		}
		// If no holder is set, the range checks alone decide.
		return holder == null || holder.state != 8;
	}
	
	public static void resetHolder()
	{
		holder = null;
	}
	public static void clears()
	{
		holder = null;
	}
}
