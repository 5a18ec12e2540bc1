/*
 * A single full-screen canvas passes painting, key and pointer input to its painter and dividing
 * pointer coordinates by scale. Its run loop calls painter.update at the Config.frameDelay pace
 * until running is cleared, and reset or clears also drops the shared instance. Loading the class
 * registers it through Static and PollTask. painter must be set before events or run reach it.
 */
package l;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {
    public Tile() {
        setFullScreenMode(true);
        scale = 1;
        GraphicsContext.sliceCount = 1;
    }

    public static void init() {

    }

    public static Tile getInstance() {
        // Creates the instance on first call; after reset or clears the next call builds a new
        // one.
        if (instance == null) {
            instance = new Tile();
        }
        return instance;
    }

    protected final void PAINT(final Graphics graphics) {
        painter.paint(graphics);
    }

    protected final void leyPressed(final int n) {
        painter.keyPressed(n);
    }

    protected final void leyReleased(final int n) {
        painter.keyReleased(n);
    }

    protected final void pointerPressed(int x, int y) {
        // With scale 1, as set here, coordinates pass through unchanged.
        x /= scale;
        y /= scale;
        painter.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;
        painter.pointerReleased(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        x /= scale;
        y /= scale;
        painter.pointerDragged(x, y);
    }

    public static void reset() {
        instance = null;
        running = false;
    }

    public static void clears() {
        instance = null;
        running = false;
    }

    public static void cinitclone() {
        PollTask.register(13);
        Tile.init();
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        }
        catch (InterruptedException ex) {}
        running = true;
        while (running) {
            try {
                final long currentTimeMillis = System.currentTimeMillis();
                painter.update();
                // For example, a 15 ms update against a frameDelay of 40 leaves a 25 ms sleep.
                final long n = System.currentTimeMillis() - currentTimeMillis;
                // sleep for the rest of the frame, or briefly if the update took too long
                try {
                    Thread.sleep((n < Config.frameDelay) ? (Config.frameDelay - n) : 1L);
                }
                catch (InterruptedException ex2) {}
            }
            catch (Exception ex3) {
                // A failed update is logged after a one-second pause, and the loop goes on.
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ex4) {
                    ex4.printStackTrace();
                }
                ex3.printStackTrace();
            }
        }
    }

    public final int getOffsetWidth() {
        // Gives the canvas width only at scale 1; any other scale yields 0.
        return (scale == 1) ? this.getWidth() : 0;
    }

    public final int getOffsetHeight() {
        return (scale == 1) ? this.getHeight() : 0;
    }

    private int scale = 1;
    public Painter painter;
    public static Tile instance;
    public static boolean running;

    static {
        // Runs once on class load, before any instance exists.
        Static.regClass(42);
        cinitclone();
    }
}
