package app;

import java.util.Vector;

public abstract class SceneItem
{

    static
    {
        // Registration runs before cinitclone, so it happens before the four lists exist.
        Static.regClass(23);
        cinitclone();
    }

    public static void cinitclone()
    {
        Bootstrap.init(61);
        init();
    }

    public static  Vector  index;
    public static  Vector  pageId;
    public static  Vector  listIndex;
    public static  Vector  strings;

    public static void resetFields()
    {
        index = null;
        pageId = null;
        listIndex = null;
        strings = null;
    }

    /**
     * Four fresh lists; resetFields and clears leave these fields null until init runs again, as
     * it does once from the static block through cinitclone.
     */
    public static void init()
    {
        index = new Vector();
        pageId = new Vector();
        listIndex = new Vector();
        strings = new Vector();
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

    // Runs every item of the four lists once; an item may leave its list while it runs.
    public static void runAll()
    {
        // Lists are read at call time; after clears or resetFields they are null and size() throws
        // until init runs again.
        Vector[] lists = {index, pageId, listIndex, strings};
        for (int l = 0; l < lists.length; l++)
        {
            // Walking from the end means an item that removes itself does not shift the ones still
            // to run.
            for (int i = lists[l].size() - 1; i >= 0; i--)
            {
                // If a run removes more than one item, i can pass the end; those indices are
                // skipped.
                if (i < lists[l].size())
                    ((SceneItem) lists[l].elementAt(i)).run();
            }
        }
    }
}
