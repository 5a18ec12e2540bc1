/*
 * Mutable holder of a string, a GcReleaseTask and an int, filled directly or through one of three
 * constructors.
 */
package app.ui10;

public final class Session {
    public String PollTask;
    public GcReleaseTask pageId;
    public int index;

    public Session(String p) {
        this.pageId = GcReleaseTask.DEFAULT;
        this.PollTask = p;
        this.index = 20;
    }

    /**
     * Leaves both references null and index at zero.
     */
    public Session() {
    }

    public Session(String p, GcReleaseTask task, int i) {
        this.pageId = task;
        this.PollTask = p;
        this.index = i;

    }
}
