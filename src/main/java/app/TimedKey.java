package app;

/**
 * The start screen's background thread: it loads the saved debug settings once at startup.
 */
final class TimedKey implements Runnable {
    private PollingWorker owner;

    TimedKey(PollingWorker owner) {
        this.owner = owner;
    }

    /**
     * Runs once and then ends the thread.
     */
    public void run() {
        SettingsForm.loadState();
    }
}
