/*
 * Carries a name, an index and fetch options for one task.
 */
package g;

public final class DelayedFetchTask {

    FetchOptions task;
    public int index;
    public String name;

    public DelayedFetchTask(String s)
    {
        task = FetchOptions.DEFAULT;
        name = s;
        index = 20;
    }

    public DelayedFetchTask(String s, FetchOptions options, int i)
    {
        task = options;
        name = s;
        index = i;
    }

    /**
     * Leaves task and name null and index zero.
     */
    public DelayedFetchTask()
    {
    }
}
