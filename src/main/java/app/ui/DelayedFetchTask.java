/*
 * Abstract task base whose subclasses supply fetch and process(TaskState), sharing four static
 * CacheSlotData fields. Loading the class runs registration, then cinitclone fills those fields
 * through createInstances.
 */
package app.ui;

public abstract class DelayedFetchTask
{

    static 
    {
        Static.regClass(23);
        cinitclone();
    }

    public static void cinitclone()
    {
        ClassInit.enter(61);
        createInstances();
    }

    public DelayedFetchTask()
    {
    }

    public abstract void fetch();

    /**
     * Same effect as clears; the fields stay null until createInstances runs again.
     */
    public static void clearStatics()
    {
        index = null;
        pageId = null;
        listIndex = null;
        cacheSlot = null;
    }

    /**
     * Replaces all four shared slots with fresh objects, dropping any earlier state.
     */
    public static void createInstances()
    {
        index = new CacheSlotData();
        pageId = new CacheSlotData();
        listIndex = new CacheSlotData();
        cacheSlot = new CacheSlotData();
    }

    public abstract void process(TaskState taskstate);

    public static CacheSlotData index;
    public static CacheSlotData pageId;
    public static CacheSlotData listIndex;
    public static CacheSlotData cacheSlot;

    public static void clears()
    {
        index = null;
        pageId = null;
        listIndex = null;
        cacheSlot = null;
    }
}
