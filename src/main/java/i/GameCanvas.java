/*
 * Runs a timed loop on one shared GameCanvas, ticking the screen held in GcReleaseTask each frame
 * and passing it drawing, pointer and key events. getInstance creates the instance on first use.
 * GcReleaseTask must be set before run or any hook fires, since every hook calls it directly.
 * clears and reset both drop the instance and stop the loop.
 */
package i;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {

    // singleton instance, loop flag, input divisor and the screen that receives all events
    public static GameCanvas DelayedFetchTask;
    public static boolean    running;
    private        int        scale = 1;
    public         ScreenBase GcReleaseTask;

    static {
        Static.regClass(42);
        cinitclone();
    }
    public static void initialize() { }

    // static init: sets up the config
    public static void cinitclone() {
        Config.setup(13);
        initialize();
    }

    // singleton accessor
    public static GameCanvas getInstance() {
        if (DelayedFetchTask == null) DelayedFetchTask = new GameCanvas();
        return DelayedFetchTask;
    }

    public GameCanvas() {
        super();
        setFullScreenMode(true);
        scale     = 1;
        Painter.pageId = 1;
    }

    // canvas lifecycle
    public static void clears() { DelayedFetchTask = null; running = false; }
    public static void reset()  { DelayedFetchTask = null; running = false; }

    /**
     * Reports the canvas size only while scale is 1, and 0 otherwise.
     */
    public final int getViewWidth()  { return scale == 1 ? getWidth()  : 0; }
    public final int getViewHeight() { return scale == 1 ? getHeight() : 0; }

    // frame-limited game loop
    public final void run() {
        // startup yield
        try { Thread.sleep(10L); } catch (InterruptedException e) {}
        running = true;
        // The loop ends only when running becomes false, through clears or reset.
        while (running) {
            try {
                long t0 = System.currentTimeMillis();
                GcReleaseTask.tick();
                long dt = System.currentTimeMillis() - t0;
                try {
                    // Pads each frame to Timing.frameMs; if frameMs were 50 and tick took 30 ms,
                    // it sleeps 20 ms, and an overrunning tick still sleeps 1 ms.
                    Thread.sleep(dt < Timing.frameMs
                            ? Timing.frameMs - dt : 1L);
                } catch (InterruptedException e) {}
            } catch (Exception e) {
                // Any exception from tick, including one from an unset GcReleaseTask, pauses the
                // loop one second and then it keeps running.
                try { Thread.sleep(1000L); }
                catch (InterruptedException e2) { e2.printStackTrace(); }
                e.printStackTrace();
            }
        }
    }

    // MIDP Canvas hooks
    protected final void PAINT(Graphics g)          { GcReleaseTask.render(g); }
    /**
     * Dividing by scale maps pointer pixels to view units; the constructor sets scale to 1, so
     * they pass through unchanged.
     */
    protected final void pointerPressed(int x, int y)  { GcReleaseTask.onPress(x / scale, y / scale); }
    protected final void pointerReleased(int x, int y) { GcReleaseTask.onRelease(x / scale, y / scale); }
    protected final void pointerDragged(int x, int y)  { GcReleaseTask.onDrag(x / scale, y / scale); }
    protected final void leyPressed(int k)          { GcReleaseTask.onKeyPress(k); }
    protected final void leyReleased(int k)         { GcReleaseTask.onKeyRelease(k); }
}
