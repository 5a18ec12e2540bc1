/*
 * Plain record of a fetch task's numbers and strings, filled once by its constructor.
 */
package app.input;

public final class DelayedFetchTask {
    public int index;
    public String title;
    public String level;
    public int listIndex;
    public int TimeWindowSleeper;
    public int text;
    public int pageId;
    public DelayedFetchTask(byte code, int pageId, int index, String listIndex, String label, int level, int TimeWindowSleeper) {
        this.pageId = pageId;
        this.index = index;
        // Fields take parameters by position, not name: the byte code widens into listIndex, and
        // the String listIndex becomes title.
        this.listIndex = code;
        this.title = listIndex;
        this.level = label;
        this.TimeWindowSleeper = level;
        this.text = TimeWindowSleeper;
    }
}
