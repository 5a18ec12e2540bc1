/*
 * Opens a catalog item by stored index, then collects garbage, refreshes the screen when enabled,
 * and reports completion to the task runner.
 */
package h;

public final class DelayedFetchTask
        implements Runnable {
    private final int index;

    DelayedFetchTask(int i) {
        this.index = i;
    }

    public final void run() {
        try {
            // clamp the index to the bounds of the item list
            int i = this.index;
            if (i < 0) {
                i = 0;
            }
            // With five items, index 7 becomes 4.
            if (i >= Catalog.items.size()) {
                i = Catalog.items.size() - 1;
            }
            Catalog.openItem(i);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        System.gc();
        if (Config.getInstance().enabled) {
            ScreenManager.getInstance().refresh();
        }
        TaskRunner.onTaskFinished();
        TaskRunner.busy = false;
    }
}
