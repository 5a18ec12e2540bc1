/**
 * Drives a numbered sequence of page fetches, one step per refreshPage call, with listIndex as the
 * shared counter. Each step may fetch a task from GcReleaseTask, load a page through
 * BackgroundLoader, or finish the game. parseIndex reads the next listIndex from page text, and
 * pageId must be filled by initPages, which the static initializer calls, before parseIndex runs.
 */
public final class DelayedFetchTask extends GameBase
{
    /**
     * Current task; null means the next ready call fetches a fresh one from
     * GcReleaseTask.getTask(0).
     */
    private TextFieldD indexTable;
    public static boolean index;
    /**
     * Values 0 to 20 keep refreshPage working; parseIndex sets 21 to end the sequence.
     */
    private static int listIndex = 0;
    private static String[] pageId;

    public final void refreshPage()
    {
        if(listIndex <= 20)
        {
            if(GcReleaseTask.getInstance().time <= 0)
            {
                long l;
                // Multiplying before dividing keeps precision, so an interval of 7 gives a delay
                // of 70 rather than 0.
                TimeWindowSleeper.setDelay(l = 100L * TimeWindowSleeper.interval / 10L);
                GameBase.setVisible(true);
                TimeWindowSleeper.setDelay(l);
                return;
            }
            if(BackgroundLoader.isReady(BackgroundLoader.currentId))
            {
                // Logs listIndex + 1 as the upcoming number and returns, so processing resumes on
                // the next call.
                if(indexTable == null)
                {
                    MessageLog.log(decode("") + (listIndex + 1) + decode(""));
                    MessageLog.show(25, MessageLog.text, 0);
                    TaskRunner.reset();
                    indexTable = GcReleaseTask.getTask(0);
                    return;
                }
                // Once value reaches count, the task is dropped for a refetch, unless no tasks
                // remain.
                if(indexTable.value >= indexTable.count)
                {
                    if(GcReleaseTask.count() <= 0)
                    {
                        MessageLog.log(decode(""));
                        return;
                    }
                    MessageLog.log(decode("") + listIndex + decode(""));
                    MessageLog.show(25, MessageLog.text, 2);
                    indexTable = null;
                    return;
                } else
                {
                    MessageLog.log(decode("") + listIndex + decode(""));
                    MessageLog.show(25, MessageLog.text, 3);
                    // Loads, then parses the page so listIndex advances from its text.
                    BackgroundLoader.load();
                    parseIndex(level);
                    return;
                }
            }
            // Acts only when the loader's current id belongs to this task.
            if(indexTable == null || BackgroundLoader.currentId != indexTable.loaderId)
                return;
            if(indexTable.value >= indexTable.count)
            {
                GameBase.finish();
                return;
            }
            select(indexTable.selected, 1);
            set(-1);
            // One-shot flag: a single progress line is logged, then the flag clears.
            if(index)
            {
                MessageLog.log(decode("") + listIndex + decode("") + indexTable.value + "" + indexTable.count + " " + Catalog.entries[indexTable.selected].name);
                index = false;
            }
        } else
        {
            MessageLog.log(decode(""));
            TimeWindowSleeper sleeper = TimeWindowSleeper.instance;
            TimeWindowSleeper.reset();
        }
    }

    // XOR with a position-dependent key
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= 101 + i * 27;

        return new String(ac);
    }

    public static void clears()
    {
        // Leaves pageId null, so initPages must run again before parseIndex.
        index = false;
        pageId = null;
        listIndex = 0;
    }

    public static void clearsTask()
    {
        index = false;
        pageId = null;
        listIndex = 0;
    }

    /**
     * listIndex restarts at 0 before the task is fetched and the base class runs.
     */
    public final void b_()
    {
        listIndex = 0;
        indexTable = GcReleaseTask.getTask(0);
        super.b_();
    }

    public final void a_()
    {
        indexTable = GcReleaseTask.getTask(0);
        super.a_();
    }

    public static void parseIndex(String pageCode)
    {
        if(pageCode.equals(pageId[0]))
        {
            listIndex = 21;
            TaskRunner.clearsTask();
        } else
        {
            // The end marker is searched only after the start marker. A missing marker or an
            // unparsable number leaves listIndex unchanged.
            int i = pageCode.indexOf(pageId[1]);
            int j = pageCode.indexOf(pageId[2], i + pageId[1].length());
            if(i >= 0 && j >= 0)
            {
                String s = pageCode.substring(i + pageId[1].length(), j).trim();
                try
                {
                    listIndex = Integer.parseInt(s);
                }
                catch(NumberFormatException _ex) { }
                return;
            }
        }
    }

    public static void initPages()
    {
        index = false;
        pageId = new String[] {
        decode(""), decode(""), decode("")
        };
    }

    static 
    {
        Static.regClass(65);
        cinitclone();
    }

    public DelayedFetchTask()
    {
    }

    public static void cinitclone()
    {
        // Sets the counter before the markers are built.
        ClampedSelectTask.setCounter(10);
        initPages();
    }

    public final String toString()
    {
        return decode("") + listIndex + decode("");
    }
}
