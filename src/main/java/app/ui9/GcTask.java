/*
 * Switches to a screen, asks the VM for garbage collection, resumes music if enabled, and then
 * ends loading.
 */
package app.ui9;

public final class GcTask implements Runnable {

    private final int index;

    GcTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            // Switch first
            int i = this.index;
            // Out-of-range indexes are clamped to the list ends, so with three screens an index of
            // 5 becomes 2 and -1 becomes 0.
            if (i < 0) i = 0;
            if (i >= Screens.screens.size()) {
                i = Screens.screens.size() - 1;
            }
            Screens.switchTo(i);
        } catch (Exception ex) {
            // A failed switch is only printed, so collection, music and loader cleanup still run.
            ex.printStackTrace();
        }
        System.gc();
        if (Settings.current().enabled) {
            Music.getInstance()
                  .play();
        }
        Loader.finish();
        // The busy flag is cleared only after finish returns.
        Loader.busy = false;
    }
}
