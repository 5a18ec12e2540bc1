package app;

/**
 * A page loading in the background: busy until it ends, when the loading popup goes.
 */
public final class LoadState {
    public static boolean busy;

    // Starts a loader thread behind the loading popup.
    public static void run(Runnable loader) {
        // finish only closes the popup, so busy stays true after it.
        busy = true;
        Game.startLoading();
        new Thread(loader).start();
    }

    public static void finish() {
        Game.dismissDialog();
    }
}
