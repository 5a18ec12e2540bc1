/*
 * Loads the level at index, printing any exception, then requests collection, reloads sheet data
 * if options are active, and flushes the cache.
 */
package app.ui4;

public final class GcTask implements Runnable {
    private final int index;

    GcTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            LevelLoader.load(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();

        if (Options.current().active) {
            sheet.getData().reload();
        }
        Cache.flush();
        // Cleared even when loading threw, since that exception is caught above.
        Cache.loading = false;
    }
}
