/*
 * holds a path with a font and an int setting; missing values default to the shared font and 20
 */
package app.ui2;

public final class DelayedFetchTask
{
    public String index;
    public int listIndex;

    BitmapFont pageId;

    public DelayedFetchTask(String path) {
        this.pageId = BitmapFont.DEFAULT;
        index = path;
        this.listIndex = 20;
    }

    public DelayedFetchTask(String path, BitmapFont pid, int indent) {
        this.pageId = pid;
        this.index = path;
        this.listIndex = indent;
    }

    /**
     * leaves every field null or zero
     */
    public DelayedFetchTask() {
    }
}
