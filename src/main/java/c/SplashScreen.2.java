/*
 * Refreshes the splash screen: it marks itself dirty, copies the load state into the scheduler,
 * drains the load queue, runs the base refresh and schedules a delayed fetch task with itself as
 * sink, while reset zeroes the index and reloads the page image.
 */
package c;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameCanvas implements ObjectSink {
    private boolean dirty3 = false;
    private int scrollY;
    public static Image pageId;
    public static int index;
    public final void refresh() {
        this.dirty3 = true;
        this.scrollY = -50;
        Scheduler.cacheState = LoadQueue.loadState;
        if (LoadQueue.state == 2) {
            LoadQueue.drainQueue();
        } else {
            byte b = LoadSettings.mode;
            LoadQueue.drainQueue();
        }
        super.refreshBase();
        if (Scheduler.cacheImage != null) {
            Scheduler.cacheImage = null;
        }
        // A new ClockView replaces the loader only when one is already pending, so a null loader
        // stays null.
        if (LoadQueue.pendingLoader != null) {
            LoadQueue.pendingLoader = new ClockView();
        }
        LoadQueue.busy = false;
        MenuScreen = activeTask = new DelayedFetchTask(SplashScreen.unscramble(""), this, 20051, null);
    }
    // Each char is XOR-ed with a key that grows with its position.
    private static String unscramble(String str) {
        char[] charStream = str.toCharArray();
        for (int i = 0; i < charStream.length; i++) {
            // Keys run 71, 91, 111 for positions 0, 1, 2, and the compound assignment narrows each
            // result back to a char.
            charStream[i] ^= (71 + i * 20);
        }
        return new String(charStream);
    }
    public static void reset() {
        SplashScreen.index = 0;
        SplashScreen.pageId = LoadQueue.create(SplashScreen.unscramble(""));
    }
}
