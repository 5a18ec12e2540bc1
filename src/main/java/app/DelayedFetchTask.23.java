package app;

/**
 * Selects the entry at the given index, clamped to the range of the
 * selector's items.
 */
public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask(int i) { index = i; }

    public final void run() {
        try {
            int j = index;
            if (j < 0) j = 0;
            // With no items this sets j to -1, because the lower clamp runs first.
            if (j >= Selector.items.size()) j = Selector.items.size() - 1;
            Selector.select(j);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();

        if (Settings.getInstance().enabled) {
            ScreenManager.getInstance().refresh();
        }

        // Reached even when selection throws an Exception, so busy is cleared.
        Loader.finish();
        Loader.busy = false;
    }
}
