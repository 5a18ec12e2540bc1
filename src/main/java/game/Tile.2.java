/*
 * Shared game canvas that paces the game loop and hands painting, keys and pointer events to the
 * screen held in GcReleaseTask. One instance is kept in DelayedFetchTask, built on first request
 * and dropped by clears or reset. GcReleaseTask must be set before run starts or any event
 * arrives, because every handler calls it.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

/** Main game canvas with game loop, rendering and input routing */
public final class Tile extends Canvas implements Runnable {

    public static Tile DelayedFetchTask;

    private int scale = 1;
    public ScreenBase GcReleaseTask;
    public static boolean running;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public Tile() {
        setFullScreenMode(true);
        scale = 1;
        Painter.pageId = 1;
    }

    /** Static initialisation shared with the class initialiser. */
    public static void cinitclone() {
        Bootstrap.init(13);
        warmUp();
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException interruptedexception) {
        }
        running = true;
        // Loops until clears or reset sets running to false.
        while (running) {
            try {
                long l = System.currentTimeMillis();
                GcReleaseTask.tick();
                long l1 = System.currentTimeMillis() - l;
                try {
                    // Pads each frame to Config.frameTime: with frameTime 50 and a 20 ms tick it
                    // sleeps 30 ms, and with a 60 ms tick it sleeps 1 ms.
                    Thread.sleep(l1 < Config.frameTime ? Config.frameTime - l1 : 1L);
                } catch (InterruptedException interruptedexception1) {
                }
            } catch (Exception exception) {
                // A failing tick does not stop the loop; it waits one second and tries again.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedexception2) {
                    interruptedexception2.printStackTrace();
                }
                exception.printStackTrace();
            }
        }
    }

    public final int getScaledWidth() {
        // These report 0 whenever scale is not 1.
        return scale != 1 ? 0 : this.getWidth();
    }

    public final int getScaledHeight() {
        return scale != 1 ? 0 : this.getHeight();
    }

    protected final void PAINT(Graphics g) {
        this.GcReleaseTask.paint(g);
    }

    protected final void leyPressed(int code) {
        this.GcReleaseTask.keyPressed(code);
    }

    protected final void leyReleased(int code) {
        this.GcReleaseTask.keyReleased(code);
    }

    protected final void pointerPressed(int x, int y) {
        // Turns screen coordinates into logical ones; with scale 2, (100, 50) becomes (50, 25).
        x /= scale;
        y /= scale;

        this.GcReleaseTask.pressAt(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        x /= scale;
        y /= scale;

        this.GcReleaseTask.dragAt(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;

        this.GcReleaseTask.releaseAt(x, y);
    }

    /**
     * Creates the canvas on first call and returns the same one until it is cleared.
     */
    public static Tile getDelayedFetchTask() {
        if (Tile.DelayedFetchTask == null) {
            Tile.DelayedFetchTask = new Tile();
        }

        return Tile.DelayedFetchTask;
    }

    public static void clears() {
        Tile.DelayedFetchTask = null;
        // Stops run after its current pass.
        running = false;
    }

    public static void reset() {
        Tile.DelayedFetchTask = null;
        running = false;
    }

    public static void warmUp() {
    }

}
