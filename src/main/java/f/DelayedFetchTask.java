/*
 * Pairs a string key with a ClampedSelectTask and a list index. The one-argument constructor fills
 * in ClampedSelectTask.counterZero and the index 20 as defaults.
 */
package f;

public final class DelayedFetchTask {
    public String index;
    ClampedSelectTask task;
    public int listIndex;

    public DelayedFetchTask(String index) {
        this.task = ClampedSelectTask.counterZero;
        this.index = index;
        this.listIndex = 20;
    }

    public DelayedFetchTask(String index, ClampedSelectTask task, int listIndex) {
        this.task = task;
        this.index = index;
        this.listIndex = listIndex;
    }

    /**
     * Leaves every field at its Java default: null references and listIndex 0.
     */
    public DelayedFetchTask() {
    }
}
