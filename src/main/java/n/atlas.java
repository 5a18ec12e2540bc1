package n;

public abstract class atlas
{

    static
    {
        Static.regClass(23);
        cinitclone();
    }

    public static void cinitclone()
    {
        CacheTrimmer.regClass(61);
        init();
    }

    public static  DelayedFetchTask  index;
    public static  DelayedFetchTask  pageId;
    public static  DelayedFetchTask  listIndex;
    public static  DelayedFetchTask  strings;

    public static void resetFields()
    {
        index = null;
        pageId = null;
        listIndex = null;
        strings = null;
    }

    /**
     * Four fresh tasks; resetFields and clears leave these fields null until init runs again, as
     * it does once from the static block through cinitclone.
     */
    public static void init()
    {
        index = new DelayedFetchTask();
        pageId = new DelayedFetchTask();
        listIndex = new DelayedFetchTask();
        strings = new DelayedFetchTask();
    }

    public abstract void draw(Painter painter);

    public abstract void run();

    public static void clears()
    {
        index = null;
        pageId = null;
        listIndex = null;
        strings = null;
    }
}
