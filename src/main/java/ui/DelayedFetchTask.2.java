/*
 * Clamps a stored index into ClampedSelectTask.items and selects it, then runs cleanup that also
 * follows a failed selection.
 */
package ui;

public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            int pos;
            if ((pos = this.index) < 0) {
                pos = 0;
            }

            // With 5 items, index 9 becomes 4; an empty list turns 0 into -1.
            if (pos >= ClampedSelectTask.items.size()) {
                pos = ClampedSelectTask.items.size() - 1;
            }

            ClampedSelectTask.select(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
        if (Config.getInstance().enabled) {
            WindowScheduler.currentPage().close();
        }

        GcReleaseTask.release();
        GcReleaseTask.busy = false;
    }
}
