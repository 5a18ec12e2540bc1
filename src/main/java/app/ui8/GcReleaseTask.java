/*
 * Runnable that unloads one cache slot, forces a garbage collection, refreshes the world when
 * settings enable it, and then notifies the collector.
 */
package app.ui8;

public final class GcReleaseTask implements Runnable {

    private final int index;

    GcReleaseTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            SlotCache.unload(this.index);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        System.gc();
        if (Settings.get().enabled) {
            Client.getWorld().refresh();
        }

        Collector.onCollected();
        // Cleared last, so the running flag stays set until the callback has finished.
        Collector.running = false;
    }
}
