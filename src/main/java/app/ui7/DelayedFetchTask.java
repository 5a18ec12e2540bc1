/*
 * Holds a text with a ClampedSelectTask and an index, filled by whichever of the three
 * constructors is used.
 */
package app.ui7;

public final class DelayedFetchTask {
    public ClampedSelectTask clamped = null;
    public int index;
    public String text;

    public DelayedFetchTask(String text, ClampedSelectTask future, int index) {
        super();
        this.text = text;
        this.clamped = future;
        this.index = index;
    }

    public DelayedFetchTask(String text) {
        super();
        this.clamped = ClampedSelectTask.DEFAULT;
        this.text = text;
        this.index = 20;
    }

    /**
     * Leaves clamped null, index zero and text null.
     */
    public DelayedFetchTask() {
        super();
    }
}
